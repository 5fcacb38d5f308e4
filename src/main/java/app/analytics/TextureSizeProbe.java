/*
 * Gives the largest texture side once per process and caches it in a static. The first call probes
 * GL through a throwaway EGL pbuffer context. Any failure, exception or zero answer leaves the
 * fallback in place. Because the cache is filled before probing, later calls never probe again.
 */
package app.analytics;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * Asks the device's GL once for the largest texture side; where no GL answers, a fixed size that
 * every device allows is used.
 */
public class TextureSizeProbe {
    public static final int FALLBACK_MAX_TEXTURE_SIZE = 2048;

    /**
     * 0 means not yet asked; after the first call it is never 0.
     */
    private static int maxTextureSize;

    /**
     * Synchronized, so concurrent first calls run one probe.
     */
    public static synchronized int getMaxTextureSize() {
        if (maxTextureSize == 0) {
            // Set before probing, so a failed probe still caches 2048 and is not retried.
            maxTextureSize = FALLBACK_MAX_TEXTURE_SIZE;
            try {
                int probed = probe();
                // A 0 from probe, meaning no display, config or current context, keeps the
                // fallback.
                if (probed > 0) {
                    maxTextureSize = probed;
                }
            } catch (Throwable e) {
                // no GL on this host
            }
        }
        return maxTextureSize;
    }

    /**
     * Makes a 1x1 pbuffer context current, reads GL_MAX_TEXTURE_SIZE and frees it all again.
     */
    private static int probe() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version at index 0 and the minor at index 1.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            return 0;
        }
        try {
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            int[] configAttributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            // Asks for one config that supports ES 2.0 with a pbuffer surface; none found means 0.
            if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return 0;
            }
            EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            int[] size = new int[1];
            // If the context cannot be made current, size stays 0 and the fallback wins.
            if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                // Unbinds the context before the surface and context are destroyed.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            }
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            return size[0];
        } finally {
            // Terminates the display on every path, early returns included.
            EGL14.eglTerminate(display);
        }
    }
}
