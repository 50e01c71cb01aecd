/*
 * Firebase encoder singleton describing a model event record with eventType tagged 1 and errorCode
 * tagged 2; both descriptors are built once when the class loads.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ModelEventEncoder implements ObjectEncoder {
  static final ModelEventEncoder INSTANCE = new ModelEventEncoder();

  private static final FieldDescriptor eventTypeDescriptor;
  private static final FieldDescriptor errorCodeDescriptor;

  private ModelEventEncoder() {
  }

  @Override
  public final void encode(Object value, Object context) {
    android.support.v4.media.session.b_2.a(value);
    // Passing any context other than an ObjectEncoderContext throws ClassCastException at this
    // cast.
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
    // always fails; no fields are written
    throw null;
  }

  static {
    // For each field a descriptor builder takes the name and withProperty attaches a
    // ProtoFieldTagBuilder tag; the two tags must differ.
    FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
    ProtoFieldTagBuilder eventTypeTag = new ProtoFieldTagBuilder();
    eventTypeTag.setTag(1);
    eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    ProtoFieldTagBuilder errorCodeTag = new ProtoFieldTagBuilder();
    errorCodeTag.setTag(2);
    errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
  }
}
