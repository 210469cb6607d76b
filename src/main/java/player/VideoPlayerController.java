/*
 * Hands media player setup to a dedicated background looper. ensureReady lazily starts one
 * HandlerThread per controller and installs a callback that, by message code, stores the message
 * object as the source, sets the player's display holder, or wraps a SurfaceTexture in a new
 * Surface for the player. Both static methods lock the class, so the handler is created only once,
 * and getHandler returns null until ensureReady has run.
 */
package player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a;

/** Drives its MediaPlayer from a handler thread: 107 sets the source, 110 the holder, 111 the surface. */
public final class VideoPlayerController {
    public final MediaPlayer player;
    public a source;
    private Handler handler;

    public VideoPlayerController(MediaPlayer player) {
        this.player = player;
    }

    public static synchronized void ensureReady(VideoPlayerController c) {
        if (c.handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("VideoPlayerController");
        thread.start();
        c.handler = new Handler(thread.getLooper(), msg -> {
            switch (msg.what) {
                case 107:
                    c.source = (a) msg.obj;
                    return true;
                case 110:
                    c.player.setDisplay((SurfaceHolder) msg.obj);
                    return true;
                case 111:
                    c.player.setSurface(new Surface((SurfaceTexture) msg.obj));
                    return true;
                default:
                    // Unknown codes return false, so the Handler falls back to its own
                    // handleMessage.
                    return false;
            }
        });
    }

    public static synchronized Handler getHandler(VideoPlayerController c) {
        return c.handler;
    }
}
