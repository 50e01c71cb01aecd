/*
 * Firebase encoder singleton for a detector event record described by four field descriptors,
 * durationMs, detectorOptions, eventType and errorCode, tagged 1 to 4 in that order. The
 * descriptors are built once when the class loads and kept in private static final fields.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class DetectorEventEncoder implements ObjectEncoder {
	/**
	 * Single shared instance; the private constructor stops other classes from creating more.
	 */
	static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

	private static final FieldDescriptor durationMsDescriptor;
	private static final FieldDescriptor detectorOptionsDescriptor;
	private static final FieldDescriptor eventTypeDescriptor;
	private static final FieldDescriptor errorCodeDescriptor;

	private DetectorEventEncoder() {
	}

	@Override
	public final void encode(Object value, Object context) {
		android.support.v4.media.session.b_2.a(value);
		// A context of any other type fails here with ClassCastException.
		ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
		// always fails; no fields are written
		throw null;
	}

	static {
		// Each descriptor is built in the same three steps: a builder named after the field, a
		// ProtoFieldTagBuilder set to the field's number, and withProperty attaching the built tag
		// before build; numbers run 1 to 4 in declaration order and must differ, or two fields
		// would share a tag.
		FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
		ProtoFieldTagBuilder durationMsTag = new ProtoFieldTagBuilder();
		durationMsTag.setTag(1);
		durationMsDescriptor = durationMsBuilder.withProperty(durationMsTag.build()).build();
		FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
		ProtoFieldTagBuilder detectorOptionsTag = new ProtoFieldTagBuilder();
		detectorOptionsTag.setTag(2);
		detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
		FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
		ProtoFieldTagBuilder eventTypeTag = new ProtoFieldTagBuilder();
		eventTypeTag.setTag(3);
		eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
		FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
		ProtoFieldTagBuilder errorCodeTag = new ProtoFieldTagBuilder();
		errorCodeTag.setTag(4);
		errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
	}
}
