/*
 * Abstract capture request exposing an identifying tag, its list of stages and a future for its
 * outcome; it also accepts a callback and can be aborted.
 */
package app.camera3;

import androidx.annotation.NonNull;

import java.util.List;

import callback.CaptureCallback;
import future.RequestFuture;

abstract class CaptureRequest {
    @NonNull
    abstract String getTag();
    @NonNull
    abstract List getStages();
    @NonNull
    abstract RequestFuture getFuture();
    abstract void setCallback(@NonNull CaptureCallback callback);
    abstract void abort();
}
