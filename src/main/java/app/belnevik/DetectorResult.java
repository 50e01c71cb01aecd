/*
 * Immutable holder of one detector run's results: duration in milliseconds, detector options,
 * model info, version, feature level, label count and error code. It can only be built from a
 * DetectorResultBuilder and exposes each value through a plain getter.
 */
package app.belnevik;

public final class DetectorResult {
	private final Long durationMs;
	private final DetectorOptions detectorOptions;
	private final ModelInfo modelInfo;
	private final Integer version;
	private final Integer featureLevel;
	private final Integer labelCount;
	private final Integer errorCode;

  /**
   * Copies all seven values through DetectorResultBuilder's static accessors, so reassigning
   * builder fields later does not change this object; boxed fields may be null and the getters
   * return them without defaults.
   */
  DetectorResult(DetectorResultBuilder builder, ResultHelper helper) {
    durationMs = DetectorResultBuilder.durationMs(builder);
    detectorOptions = DetectorResultBuilder.detectorOptions(builder);
    modelInfo = DetectorResultBuilder.modelInfo(builder);
    version = DetectorResultBuilder.version(builder);
    featureLevel = DetectorResultBuilder.featureLevel(builder);
    labelCount = DetectorResultBuilder.labelCount(builder);
    errorCode = DetectorResultBuilder.errorCode(builder);
  }

  public final ModelInfo getModelInfo() {
    return modelInfo;
  }

  public final DetectorOptions getDetectorOptions() {
    return detectorOptions;
  }

  public final Integer getVersion() {
    return version;
}

  public final Integer getLabelCount() {
    return labelCount;
  }

  public final Integer getFeatureLevel() {
    return featureLevel;
  }

  public final Integer getErrorCode() {
    return errorCode;
}

  public final Long getDurationMs() {
    return durationMs;
}
}
