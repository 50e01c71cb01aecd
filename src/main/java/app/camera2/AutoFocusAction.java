/*
 * Filters camera capture results by state read from each result. A result whose f() value is
 * LOCKED_FOCUSED or PASSIVE_FOCUSED, and whose c() and d() values are both CONVERGED, is queued
 * through the inherited buffer. Every other result goes straight to the removal callback.
 */
package app.camera2;

import androidx.camera.core.o_2;

import u.H_2;

import x.l_2;
import x.m_2;
import x.n;
import x.p_2;
import x.q_2;

public final class AutoFocusAction extends FrameBuffer {
    public AutoFocusAction(int priority, FrameRemovedCallback completer) {
        super(priority, completer);
    }

    /**
     * Returns true only when all three checks pass: f() must be one of the two focused values, and
     * c() and d() must each be CONVERGED. Any other value of any of the three rejects the frame.
     */
    private boolean isFocusSettled(final H_2 result){
        p_2 apiHelper = q_2.a(result);
        if(apiHelper.f() != m_2.LOCKED_FOCUSED && apiHelper.f() != m_2.PASSIVE_FOCUSED){
            return false;
        }

        if(apiHelper.c() != l_2.CONVERGED){
            return false;
        }

        if(apiHelper.d() != n.CONVERGED){
            return false;
        }

        return true;
    }


    /**
     * Each result takes exactly one path: it is queued via enqueue, or it is handed to
     * frameRemovedCallback and never queued.
     */
    public void onCapture(final o_2 captureResult) {
        final boolean focused = isFocusSettled(captureResult.w());

        // Only frames with settled focus, exposure and white balance are kept
        if(focused){
            super.enqueue(captureResult);
        }else{
            frameRemovedCallback.onFrameRemoved(captureResult);
        }

    }
}
