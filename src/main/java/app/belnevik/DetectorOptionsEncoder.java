/*
 * Firebase encoder singleton describing a detector options record with two fields, options tagged
 * 1 and errorCode tagged 2. Both descriptors are built once in the static initializer and held in
 * private static final fields.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class DetectorOptionsEncoder implements ObjectEncoder {
	static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();

	private static final FieldDescriptor optionsDescriptor;
	private static final FieldDescriptor errorCodeDescriptor;

	private DetectorOptionsEncoder() {
	}

	@Override
	public final void encode(Object value, Object context) {
		android.support.v4.media.session.b_2.a(value);
		ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
		// always fails; no fields are written
		throw null;
	}

	static {
		// Each field follows the same pattern: name the builder, set the tag number, attach the
		// built tag with withProperty, then build; the two tags must stay distinct.
		FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
		ProtoFieldTagBuilder optionsTag = new ProtoFieldTagBuilder();
		optionsTag.setTag(1);
		optionsDescriptor = optionsBuilder.withProperty(optionsTag.build()).build();
		FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
		ProtoFieldTagBuilder errorCodeTag = new ProtoFieldTagBuilder();
		errorCodeTag.setTag(2);
		errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
	}
}
