/*
 * Firebase encoder singleton describing an image label record with four fields, category,
 * classificationConfidence, trackingId and labelCount, tagged 1 to 4 in that order. The
 * descriptors are created once by the static initializer and stored in private static final fields
 * shared by every use of INSTANCE.
 */
package app.belnevik;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

final class ImageLabelEncoder implements ObjectEncoder {
  /**
   * Shared instance; the private constructor keeps other classes from creating more.
   */
  static final ImageLabelEncoder INSTANCE = new ImageLabelEncoder();

  private static final FieldDescriptor categoryDescriptor;
  private static final FieldDescriptor classificationConfidenceDescriptor;
  private static final FieldDescriptor trackingIdDescriptor;
  private static final FieldDescriptor labelCountDescriptor;

  private ImageLabelEncoder() {
  }

  @Override
  public final void encode(Object value, Object context) {
    android.support.v4.media.session.b_2.a(value);
    // The context must be an ObjectEncoderContext; any other type throws ClassCastException here.
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
    // always fails; no fields are written
    throw null;
  }

  static {
    // Every field repeats the same build: a named descriptor builder, a tag builder given the
    // field's number, and withProperty to attach the built tag; a new field needs a number not yet
    // used, such as 5.
    FieldDescriptor.Builder categoryBuilder = FieldDescriptor.builder("category");
    ProtoFieldTagBuilder categoryTag = new ProtoFieldTagBuilder();
    categoryTag.setTag(1);
    categoryDescriptor = categoryBuilder.withProperty(categoryTag.build()).build();
    FieldDescriptor.Builder classificationConfidenceBuilder = FieldDescriptor.builder("classificationConfidence");
    ProtoFieldTagBuilder classificationConfidenceTag = new ProtoFieldTagBuilder();
    classificationConfidenceTag.setTag(2);
    classificationConfidenceDescriptor = classificationConfidenceBuilder.withProperty(classificationConfidenceTag.build()).build();
    FieldDescriptor.Builder trackingIdBuilder = FieldDescriptor.builder("trackingId");
    ProtoFieldTagBuilder trackingIdTag = new ProtoFieldTagBuilder();
    trackingIdTag.setTag(3);
    trackingIdDescriptor = trackingIdBuilder.withProperty(trackingIdTag.build()).build();
    FieldDescriptor.Builder labelCountBuilder = FieldDescriptor.builder("labelCount");
    ProtoFieldTagBuilder labelCountTag = new ProtoFieldTagBuilder();
    labelCountTag.setTag(4);
    labelCountDescriptor = labelCountBuilder.withProperty(labelCountTag.build()).build();
  }
}
