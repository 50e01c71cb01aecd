/*
 * Firebase encoder singleton describing a record with a single format field tagged 1; its
 * descriptor is built once when the class loads.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class FormatEncoder implements ObjectEncoder {
	static final FormatEncoder INSTANCE = new FormatEncoder();

	private static final FieldDescriptor formatDescriptor;

	private FormatEncoder() {
	}

	@Override
	public final void encode(Object value, Object context) {
		android.support.v4.media.session.b_2.a(value);
		ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
		// always fails; no fields are written
		throw null;
	}

	static {
		// The name given to the builder and the tag set on ProtoFieldTagBuilder together identify
		// the field; withProperty attaches the tag before build.
		FieldDescriptor.Builder formatBuilder = FieldDescriptor.builder("format");
		ProtoFieldTagBuilder formatTag = new ProtoFieldTagBuilder();
		formatTag.setTag(1);
		formatDescriptor = formatBuilder.withProperty(formatTag.build()).build();
	}
}
