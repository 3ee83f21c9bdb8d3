/*
 * Runs frames, key callbacks, touch callbacks and posted runnables all on the main thread.
 * libGDX's Android backend instead renders on a separate GL thread and queues input for the next
 * frame, so here no event waits for a frame.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for libGDX's Android backend (AndroidApplication). The real one draws through OpenGL
 * ES on a GL surface, which the JVM host has not. This one hands on to gdx-backend-headless's
 * mock graphics, input and audio, sized to its view in pixels; reads internal files from the
 * app's assets; gives Gdx.gl a no-op GL20; sends the view's touches and the activity's keys to
 * the input processor; and renders a frame every 16 ms from the main looper while resumed, so the
 * looper's clock drives the game. The Gdx statics point at it before each frame and input event.
 */
public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Array<Runnable> runnables = new Array<>();
    private final Array<LifecycleListener> lifecycleListeners = new Array<>();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            renderFrame();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    private ApplicationListener listener;
    private View view;
    private ViewGraphics graphics;
    private ViewInput input;
    private Audio audio;
    private Files files;
    private GL20 gl;
    private ApplicationLogger logger = new HeadlessApplicationLogger();
    private int logLevel = LOG_INFO;
    private boolean created;
    private boolean resumed;
    private long lastFrameMillis;

    /**
     * Sets the content view to the view the game draws on; the game is created on the first frame.
     */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        GdxNativesLoader.load();
        this.listener = listener;
        graphics = new ViewGraphics();
        input = new ViewInput();
        audio = new MockAudio();
        files = new AssetFiles();
        gl = newNoOpGL();
        view = new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                input.onTouch(event);
                return true;
            }
        };
        setContentView(view);
        setGdxStatics();
    }

    private void setGdxStatics() {
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.audio = audio;
        Gdx.files = files;
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.gl30 = null;
    }

    /**
     * One frame: the game is created (and sized) on the first; then the posted runnables run, the
     * game renders, and the keys pressed since the last frame stop being "just pressed".
     */
    private void renderFrame() {
        setGdxStatics();
        long now = SystemClock.uptimeMillis();
        graphics.deltaTime = (now - lastFrameMillis) / 1000f;
        lastFrameMillis = now;
        if (!created) {
            listener.create();
            listener.resize(graphics.getWidth(), graphics.getHeight());
            created = true;
        }
        Runnable[] queued;
        synchronized (runnables) {
            queued = runnables.toArray(Runnable.class);
            runnables.clear();
        }
        for (Runnable runnable : queued) {
            runnable.run();
        }
        listener.render();
        graphics.incrementFrameId();
        input.justPressed.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null) {
            return;
        }
        resumed = true;
        lastFrameMillis = SystemClock.uptimeMillis();
        if (created) {
            setGdxStatics();
            for (LifecycleListener lifecycleListener : lifecycleListeners) {
                lifecycleListener.resume();
            }
            listener.resume();
        }
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    @Override
    protected void onPause() {
        if (resumed) {
            resumed = false;
            handler.removeCallbacks(frame);
            if (created) {
                setGdxStatics();
                for (LifecycleListener lifecycleListener : lifecycleListeners) {
                    lifecycleListener.pause();
                }
                listener.pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (created) {
            setGdxStatics();
            for (LifecycleListener lifecycleListener : lifecycleListeners) {
                lifecycleListener.dispose();
            }
            listener.dispose();
            created = false;
        }
        super.onDestroy();
    }

    /**
     * A key goes to the input processor; a key the game catches goes no further, others (BACK
     * finishing the activity) reach the activity as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (input != null) {
            setGdxStatics();
            // Keys reach the processor at once, inside the activity's callback; libGDX's Android
            // input queues them and hands them on during the next frame.
            input.pressed.add(keyCode);
            input.justPressed.add(keyCode);
            if (input.processor != null) {
                input.processor.keyDown(keyCode);
                if (event.getUnicodeChar() != 0) {
                    input.processor.keyTyped((char) event.getUnicodeChar());
                }
            }
            if (input.isCatchKey(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (input != null) {
            setGdxStatics();
            input.pressed.remove(keyCode);
            if (input.processor != null) {
                input.processor.keyUp(keyCode);
            }
            if (input.isCatchKey(keyCode)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Net getNet() {
        // libGDX's Android backend returns a working Net here; this one throws on any call.
        throw new UnsupportedOperationException("No network in this stand-in");
    }

    @Override
    public void log(String tag, String message) {
        if (logLevel >= LOG_INFO) logger.log(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) logger.log(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) logger.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) logger.error(tag, message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) logger.debug(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) logger.debug(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        logger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return logger;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        // libGDX's Android backend returns preferences stored through SharedPreferences; this one
        // throws.
        throw new UnsupportedOperationException("No preferences in this stand-in");
    }

    @Override
    public Clipboard getClipboard() {
        // libGDX's Android backend returns a clipboard backed by the system clipboard; this one
        // throws.
        throw new UnsupportedOperationException("No clipboard in this stand-in");
    }

    /**
     * The runnable runs on the main looper before the next frame renders.
     */
    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    @Override
    public void exit() {
        handler.post(this::finish);
    }

    @Override
    public void addLifecycleListener(LifecycleListener lifecycleListener) {
        lifecycleListeners.add(lifecycleListener);
    }

    @Override
    public void removeLifecycleListener(LifecycleListener lifecycleListener) {
        lifecycleListeners.removeValue(lifecycleListener, true);
    }

    /**
     * A GL20 that draws nothing: handles are non-zero, shader and program statuses OK (with no
     * active attributes or uniforms to list), no errors, complete framebuffers.
     */
    private static GL20 newNoOpGL() {
        int[] lastHandle = {0};
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if (method.getDeclaringClass() == Object.class) {
                return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "no-op GL20";
            }
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                IntBuffer params = (IntBuffer) args[2];
                params.put(params.position(), pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS ? 0 : 1);
            }
            Class<?> type = method.getReturnType();
            if (type == int.class) {
                return name.equals("glGetError") ? GL20.GL_NO_ERROR
                        : name.equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE : ++lastHandle[0];
            }
            if (type == String.class) {
                return name.equals("glGetString") ? "no-op GL ES 2.0" : "";
            }
            return type == boolean.class ? false : null;
        });
    }

    /**
     * The mock graphics, sized to the view in pixels (the display's size until it is laid out),
     * with the frame time of the main looper's clock.
     */
    private class ViewGraphics extends MockGraphics {
        float deltaTime;

        @Override
        public int getWidth() {
            return view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
        }

        @Override
        public int getHeight() {
            return view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
        }

        @Override
        public int getBackBufferWidth() {
            return getWidth();
        }

        @Override
        public int getBackBufferHeight() {
            return getHeight();
        }

        @Override
        public float getDeltaTime() {
            return deltaTime;
        }

        @Override
        public GL20 getGL20() {
            return gl;
        }
    }

    /**
     * The mock input with an input processor, caught keys and the state of pressed keys.
     */
    private class ViewInput extends MockInput {
        /**
         * Only key state is tracked here. Touch position and isTouched fall back to MockInput,
         * which reports 0 and false, whereas libGDX's Android input tracks each pointer.
         */
        InputProcessor processor;
        final IntSet caughtKeys = new IntSet();
        final IntSet pressed = new IntSet();
        final IntSet justPressed = new IntSet();

        /**
         * Touches in view pixels, y down, as libGDX takes them; the pointer is the event's id.
         */
        void onTouch(MotionEvent event) {
            setGdxStatics();
            if (processor == null) {
                return;
            }
            int index = event.getActionIndex();
            int x = (int) event.getX(index);
            int y = (int) event.getY(index);
            int pointer = event.getPointerId(index);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    processor.touchDown(x, y, pointer, Input.Buttons.LEFT);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    processor.touchUp(x, y, pointer, Input.Buttons.LEFT);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    processor.touchCancelled(x, y, pointer, Input.Buttons.LEFT);
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
                    }
                    break;
            }
        }

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public void setCatchKey(int keycode, boolean catchKey) {
            if (catchKey) {
                caughtKeys.add(keycode);
            } else {
                caughtKeys.remove(keycode);
            }
        }

        @Override
        public boolean isCatchKey(int keycode) {
            return caughtKeys.contains(keycode);
        }

        @Override
        public boolean isKeyPressed(int key) {
            return key == Input.Keys.ANY_KEY ? pressed.size > 0 : pressed.contains(key);
        }

        @Override
        public boolean isKeyJustPressed(int key) {
            return key == Input.Keys.ANY_KEY ? justPressed.size > 0 : justPressed.contains(key);
        }
    }

    /**
     * Internal files are the app's assets; the other kinds are left to the headless backend's
     * files.
     */
    private class AssetFiles implements Files {
        private final HeadlessFiles headlessFiles = new HeadlessFiles();

        @Override
        public FileHandle getFileHandle(String path, FileType type) {
            // Local and external handles resolve against the host's working directory and home
            // folder through HeadlessFiles. libGDX's Android files use the app's internal storage
            // and external storage instead.
            return type == FileType.Internal ? new AssetFileHandle(new File(path)) : headlessFiles.getFileHandle(path, type);
        }

        @Override
        public FileHandle classpath(String path) {
            return getFileHandle(path, FileType.Classpath);
        }

        @Override
        public FileHandle internal(String path) {
            return getFileHandle(path, FileType.Internal);
        }

        @Override
        public FileHandle external(String path) {
            return getFileHandle(path, FileType.External);
        }

        @Override
        public FileHandle absolute(String path) {
            return getFileHandle(path, FileType.Absolute);
        }

        @Override
        public FileHandle local(String path) {
            return getFileHandle(path, FileType.Local);
        }

        @Override
        public String getExternalStoragePath() {
            return headlessFiles.getExternalStoragePath();
        }

        @Override
        public boolean isExternalStorageAvailable() {
            return headlessFiles.isExternalStorageAvailable();
        }

        @Override
        public String getLocalStoragePath() {
            return headlessFiles.getLocalStoragePath();
        }

        @Override
        public boolean isLocalStorageAvailable() {
            return headlessFiles.isLocalStorageAvailable();
        }
    }

    /**
     * A file in the app's assets, read through the activity's AssetManager.
     */
    private class AssetFileHandle extends FileHandle {
        /**
         * Only read, child, sibling and parent use the assets. exists, length and list fall back
         * to FileHandle, which checks the host file and the classpath, unlike libGDX's Android
         * file handle, which asks the AssetManager.
         */
        AssetFileHandle(File file) {
            super(file, FileType.Internal);
        }

        @Override
        public InputStream read() {
            try {
                return getAssets().open(path(), AssetManager.ACCESS_STREAMING);
            } catch (IOException e) {
                throw new GdxRuntimeException("Error reading file: " + file + " (Internal)", e);
            }
        }

        @Override
        public FileHandle child(String name) {
            return new AssetFileHandle(file.getPath().isEmpty() ? new File(name) : new File(file, name));
        }

        @Override
        public FileHandle sibling(String name) {
            return parent().child(name);
        }

        @Override
        public FileHandle parent() {
            File parent = file.getParentFile();
            return new AssetFileHandle(parent == null ? new File("") : parent);
        }
    }
}
