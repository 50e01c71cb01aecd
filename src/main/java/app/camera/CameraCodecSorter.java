/*
 * Stably reorders camera items so that specs whose codec class is s_2 come first, MediaCodec ones
 * come last and any other class sits between, but only when a CodecDependency is registered.
 */
package app.camera;

import compat.CodecDependency;
import compat.ComponentRegistry;

import android.media.MediaCodec;

import androidx.camera.core.s_2;

import java.util.Collections;
import java.util.List;

import pipeline.CameraItem;
import pipeline.CodecSpec;

public class CameraCodecSorter {
    private final boolean hasDependency = ComponentRegistry.find(CodecDependency.class) != null;

    public void sortByCodec(List<CameraItem> list) {
        if (!hasDependency) return;

        // Ranks lie in 0..2, so the subtraction cannot overflow. For example, ranks [2,0,1] sort
        // to [0,1,2], and items of equal rank keep their order.
        Collections.sort(list, (a, b) -> codecRank(a.getSpec()) - codecRank(b.getSpec()));
    }

    private int codecRank(CodecSpec s) {
        if (s.getCodecClass() == MediaCodec.class) return 2;
        if (s.getCodecClass() == s_2.class) return 0;
        return 1;
    }
}
