/*
 * Looks up a CameraSession from the given registry once, at construction, and keeps it in a final
 * field.
 */
package app.camera;

import compat.CameraSession;

import pipeline.CameraRegistry;

public class CameraComponent {
    private final CameraSession component;

    public CameraComponent(CameraRegistry registry) {
        component = registry.get(CameraSession.class);
    }
}
