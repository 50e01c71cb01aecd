/*
 * Firebase encoder singleton describing a record with one modelLanguage field tagged 1, its
 * descriptor built once when the class loads and shared through INSTANCE.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ModelLanguageEncoder implements ObjectEncoder {
  static final ModelLanguageEncoder INSTANCE = new ModelLanguageEncoder();

  private static final FieldDescriptor modelLanguageDescriptor;

  private ModelLanguageEncoder() {
  }

  @Override
  public final void encode(Object value, Object context) {
    android.support.v4.media.session.b_2.a(value);
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
    // always fails; no fields are written
    throw null;
  }

  static {
    // The field name and the tag number from ProtoFieldTagBuilder are joined by withProperty
    // before build produces the descriptor.
    FieldDescriptor.Builder modelLanguageBuilder = FieldDescriptor.builder("modelLanguage");
    ProtoFieldTagBuilder modelLanguageTag = new ProtoFieldTagBuilder();
    modelLanguageTag.setTag(1);
    modelLanguageDescriptor = modelLanguageBuilder.withProperty(modelLanguageTag.build()).build();
  }
}
