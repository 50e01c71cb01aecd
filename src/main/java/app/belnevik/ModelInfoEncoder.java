/*
 * Firebase encoder singleton describing a model info record with four fields, name, type, version
 * and featureLevel, tagged 1 to 4. The descriptors are built once in the static initializer and
 * kept in private static final fields.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ModelInfoEncoder implements ObjectEncoder {
	/**
	 * Single shared instance; the private constructor stops other classes from making more.
	 */
	static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

	private static final FieldDescriptor nameDescriptor;
	private static final FieldDescriptor typeDescriptor;
	private static final FieldDescriptor versionDescriptor;
	private static final FieldDescriptor featureLevelDescriptor;

	private ModelInfoEncoder() {
	}

	@Override
	public final void encode(Object value, Object context) {
		android.support.v4.media.session.b_2.a(value);
		// Any context type other than ObjectEncoderContext throws ClassCastException here.
		ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
		// always fails; no fields are written
		throw null;
	}

	static {
		// Each field takes three steps: a builder named after the field, a tag builder set to its
		// number, and withProperty attaching the built tag; tags follow declaration order and must
		// not repeat.
		FieldDescriptor.Builder nameBuilder = FieldDescriptor.builder("name");
		ProtoFieldTagBuilder nameTag = new ProtoFieldTagBuilder();
		nameTag.setTag(1);
		nameDescriptor = nameBuilder.withProperty(nameTag.build()).build();
		FieldDescriptor.Builder typeBuilder = FieldDescriptor.builder("type");
		ProtoFieldTagBuilder typeTag = new ProtoFieldTagBuilder();
		typeTag.setTag(2);
		typeDescriptor = typeBuilder.withProperty(typeTag.build()).build();
		FieldDescriptor.Builder versionBuilder = FieldDescriptor.builder("version");
		ProtoFieldTagBuilder versionTag = new ProtoFieldTagBuilder();
		versionTag.setTag(3);
		versionDescriptor = versionBuilder.withProperty(versionTag.build()).build();
		FieldDescriptor.Builder featureLevelBuilder = FieldDescriptor.builder("featureLevel");
		ProtoFieldTagBuilder featureLevelTag = new ProtoFieldTagBuilder();
		featureLevelTag.setTag(4);
		featureLevelDescriptor = featureLevelBuilder.withProperty(featureLevelTag.build()).build();
	}
}
