/*
 * Firebase encoder singleton describing a device info record with two fields, deviceInfos tagged 1
 * and errorInfo tagged 2, both built once in the static initializer.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class DeviceInfoEncoder implements ObjectEncoder {
	static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();

	private static final FieldDescriptor deviceInfosDescriptor;
	private static final FieldDescriptor errorInfoDescriptor;

	private DeviceInfoEncoder() {
	}

	@Override
	public final void encode(Object value, Object context) {
		android.support.v4.media.session.b_2.a(value);
		// A context that is not an ObjectEncoderContext fails here with ClassCastException.
		ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
		// always fails; no fields are written
		throw null;
	}

	static {
		// Each descriptor pairs the field name with a ProtoFieldTagBuilder tag through
		// withProperty; tag numbers must stay unique within this record.
		FieldDescriptor.Builder deviceInfosBuilder = FieldDescriptor.builder("deviceInfos");
		ProtoFieldTagBuilder deviceInfosTag = new ProtoFieldTagBuilder();
		deviceInfosTag.setTag(1);
		deviceInfosDescriptor = deviceInfosBuilder.withProperty(deviceInfosTag.build()).build();
		FieldDescriptor.Builder errorInfoBuilder = FieldDescriptor.builder("errorInfo");
		ProtoFieldTagBuilder errorInfoTag = new ProtoFieldTagBuilder();
		errorInfoTag.setTag(2);
		errorInfoDescriptor = errorInfoBuilder.withProperty(errorInfoTag.build()).build();
	}
}
