/*
 * Tests WebPicture's fetching and WebDrawable against a local HTTP server that answers every path
 * with the same 40x30 PNG and counts requests. Each test starts with the disk cache and the
 * drawables map cleared, so results don't carry over between tests. Some cases cover the cache: a
 * first visit fills the disk cache, a second visit is answered from it with the server stopped,
 * and a cut-off response leaves no cache file. Others cover delivery: an asynchronous visit calls
 * back on the main looper's thread, a WebDrawable draws the image or its fallback after a failed
 * fetch, and a scaled visit decodes at a power-of-two reduced size.
 */
package com.pelritix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.pelritix.UI.WebDrawable;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WebPictureTest {

    private HttpServer server;
    /**
     * The handler runs on the server's thread, so the request count is atomic.
     */
    private final AtomicInteger served = new AtomicInteger();

    /** Serves a 40x30 PNG at every path, on a free loopback port. */
    @Before
    public void serve() throws Exception {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank image encoded as PNG into memory, whose byte count is then used as the content
        // length.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 asks the system for a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            served.incrementAndGet();
            // cut.png stops half way, as a dropped connection does.
            final boolean cut = exchange.getRequestURI().getPath().equals("/cut.png");
            // A length of 0 makes HttpServer send a chunked body. Throwing instead of closing then
            // ends the exchange partway through, so the client gets a broken stream rather than a
            // short but complete one.
            exchange.sendResponseHeaders(200, cut ? 0 : png.size());
            exchange.getResponseBody().write(png.toByteArray(), 0, cut ? png.size()/2 : png.size());
            if(cut) {
                exchange.getResponseBody().flush();
                throw new IllegalStateException("dropped");
            }
            exchange.close();
        });
        server.start();
        // Both caches are emptied before each test.
        WebPicture.clearCache();
        WebPicture.drawables.clear();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(final String name) {
        // localhost reaches the loopback address the server is bound to.
        return "http://localhost:"+server.getAddress().getPort()+"/"+name;
    }

    @Test
    public void downloadsIntoTheDiskCacheAndServesTheSecondVisitFromIt() {
        final Drawable first = WebPicture.vist(url("clock.png"));
        assertEquals(40, first.getIntrinsicWidth());
        assertEquals(30, first.getIntrinsicHeight());
        // The cache file is named by the 16-digit middle of the URL's MD5 hex, plus ".png".
        assertEquals(MD5.execute(url("clock.png"), 16)+".png", WebPicture.getTempFile(url("clock.png")).getName());
        assertTrue(WebPicture.getTempFile(url("clock.png")).exists());

        // With the server stopped and the memory map emptied, the second visit can only come from
        // the disk cache, and a count of 1 confirms that no second download happened.
        server.stop(0);
        WebPicture.drawables.clear();
        final Drawable second = WebPicture.vist(url("clock.png"));
        assertEquals(40, second.getIntrinsicWidth());
        assertEquals(1, served.get());
    }

    @Test
    public void aDownloadCutShortLeavesNothingInTheDiskCache() {
        WebPicture.vist(url("cut.png"));
        // The returned drawable isn't checked here, only that no cache file was left.
        assertFalse(WebPicture.getTempFile(url("cut.png")).exists());
    }

    @Test
    public void anAsynchronousVisitAnswersOnTheCallingThread() throws Exception {
        final Object[] received = new Object[2];
        // The callback fills slot 0 with the thread it runs on, which is the slot await polls.
        WebPicture.vist(url("face.png"), (url, drawable) -> {
            received[0] = Thread.currentThread();
            received[1] = drawable;
        });
        await(received);
        // Under Robolectric the main looper's thread is the test thread, so this expects the
        // answer to be delivered through the main looper.
        assertSame(Looper.getMainLooper().getThread(), received[0]);
        assertEquals(40, ((Drawable)received[1]).getIntrinsicWidth());
    }

    @Test
    public void aWebDrawableShowsTheImageOnceItArrivesAndItsFallbackWhenTheFetchFails() throws Exception {
        final Canvas canvas = new Canvas(Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        final ColorDrawable fallback = new ColorDrawable(0xffff0000);
        final WebDrawable shown = new WebDrawable(url("hand.png"), fallback);
        final Object[] invalidated = new Object[1];
        // Invalidation marks that the fetch has answered and the drawable wants a redraw.
        shown.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(final Drawable who) {
                invalidated[0] = who;
            }

            public void scheduleDrawable(final Drawable who, final Runnable what, final long when) {
            }

            public void unscheduleDrawable(final Drawable who, final Runnable what) {
            }
        });
        shown.setBounds(0, 0, 80, 60);
        // The first draw starts the fetch. await then drains the looper until the drawable
        // invalidates itself.
        shown.draw(canvas);
        await(invalidated);
        shown.draw(canvas);
        // The map holds a reference whose get gives the downloaded drawable, sized to the
        // WebDrawable's 80 px width by the second draw.
        assertEquals(80, WebPicture.drawables.get(url("hand.png")).get().getBounds().width());
        // The fallback's bounds stay empty, so it was never sized for drawing.
        assertTrue(fallback.getBounds().isEmpty());

        server.stop(0);
        // With the server stopped, this fetch fails.
        final WebDrawable failed = new WebDrawable(url("gone.png"), fallback);
        failed.setBounds(0, 0, 80, 60);
        failed.draw(canvas);
        // The callback is set after the draw that starts the fetch, but before the looper is
        // drained.
        failed.setCallback(shown.getCallback());
        // Reset so await waits for this drawable's invalidation, not the earlier one.
        invalidated[0] = null;
        await(invalidated);
        failed.draw(canvas);
        // After the failure the fallback is sized to the full 80 px.
        assertEquals(80, fallback.getBounds().width());
        // A failed URL leaves no entry in the map.
        assertNull(WebPicture.drawables.get(url("gone.png")));
    }

    @Test
    public void aScaledVisitDecodesWithThePowerOfTwoAtOrAboveTheScale() {
        // 40x30 into 16x16: scales 2.5 and 1.9, so every 4th pixel, 10x7.
        final Drawable quarter = WebPicture.vist(url("small.png"), 16, 16);
        assertEquals(10, quarter.getIntrinsicWidth());
        // No scale above 1: the whole image.
        final Drawable whole = WebPicture.vist(url("large.png"), 80, 80);
        assertEquals(40, whole.getIntrinsicWidth());
    }

    /** Runs the main looper until the first slot is filled. */
    private static void await(final Object[] slot) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, after which it returns even if the slot is still
        // empty and the caller's assertions decide.
        for(int i = 0; i < 500 && slot[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
