/*
 * Firebase encoder singleton describing a text detection record with errorCode tagged 1 and
 * textDetectionOptions tagged 2; both descriptors are built once in the static initializer.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class TextDetectionEncoder implements ObjectEncoder {
	static final TextDetectionEncoder INSTANCE = new TextDetectionEncoder();

	private static final FieldDescriptor errorCodeDescriptor;
	private static final FieldDescriptor textDetectionOptionsDescriptor;

	private TextDetectionEncoder() {
	}

	@Override
	public final void encode(Object value, Object context) {
		android.support.v4.media.session.b_2.a(value);
		// Any context that is not an ObjectEncoderContext throws ClassCastException at this cast.
		ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
		// always fails; no fields are written
		throw null;
	}

	static {
		// errorCode takes tag 1 here, unlike the other encoders in this package where it comes
		// last; each record numbers its own fields, so tags need only be unique within this class.
		FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
		ProtoFieldTagBuilder errorCodeTag = new ProtoFieldTagBuilder();
		errorCodeTag.setTag(1);
		errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
		FieldDescriptor.Builder textDetectionOptionsBuilder = FieldDescriptor.builder("textDetectionOptions");
		ProtoFieldTagBuilder textDetectionOptionsTag = new ProtoFieldTagBuilder();
		textDetectionOptionsTag.setTag(2);
		textDetectionOptionsDescriptor = textDetectionOptionsBuilder.withProperty(textDetectionOptionsTag.build()).build();
	}
}
