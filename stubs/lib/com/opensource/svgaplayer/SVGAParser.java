// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser: reads an SVGA file (2.x:
// deflated protobuf; 1.x: zip with movie.spec or movie.binary) far enough to know the
// animation's size, frame rate and frame count, and reports on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unlike the library, which also decodes sprites, images and audio, this stub builds only an
 * entity with the viewBox size, fps and frame count. The Context is ignored, and cacheKey and
 * alias go unused, so nothing is cached.
 */
public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /**
     * The stream is read and parsed on the calling thread, whereas the library decodes on a worker
     * pool. Only the callback is posted to the main thread, and playCallback is never invoked.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
            boolean closeInputStream, PlayCallback playCallback, String alias) {
        SVGAVideoEntity entity;
        try {
            entity = parse(readAll(inputStream));
        } catch (IOException | RuntimeException | DataFormatException e) {
            entity = null;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        final SVGAVideoEntity result = entity;
        if (callback != null) {
            mainHandler.post(() -> {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static SVGAVideoEntity parse(byte[] bytes) throws IOException, DataFormatException {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.getName().equals("movie.binary")) {
                        return parseMovieEntity(readAll(zip));
                    }
                    if (entry.getName().equals("movie.spec")) {
                        return parseSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            }
            throw new IOException("no movie in zip");
        }
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new IOException("truncated svga");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return parseMovieEntity(out.toByteArray());
    }

    private static SVGAVideoEntity parseSpec(String json) {
        try {
            JSONObject movie = new JSONObject(json).getJSONObject("movie");
            JSONObject viewBox = movie.getJSONObject("viewBox");
            return new SVGAVideoEntity(viewBox.getDouble("width"), viewBox.getDouble("height"),
                    movie.getInt("fps"), movie.getInt("frames"));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** MovieEntity field 2 is MovieParams {1: viewBoxWidth, 2: viewBoxHeight, 3: fps, 4: frames}. */
    private static SVGAVideoEntity parseMovieEntity(byte[] movie) {
        ByteBuffer buf = ByteBuffer.wrap(movie).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.hasRemaining()) {
            long tag = readVarint(buf);
            if (tag >>> 3 == 2 && (tag & 7) == 2) {
                int length = (int) readVarint(buf);
                ByteBuffer params = buf.slice().order(ByteOrder.LITTLE_ENDIAN);
                params.limit(length);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (params.hasRemaining()) {
                    long t = readVarint(params);
                    int field = (int) (t >>> 3);
                    if ((t & 7) == 5 && (field == 1 || field == 2)) {
                        float v = params.getFloat();
                        if (field == 1) {
                            width = v;
                        } else {
                            height = v;
                        }
                    } else if ((t & 7) == 0 && (field == 3 || field == 4)) {
                        int v = (int) readVarint(params);
                        if (field == 3) {
                            fps = v;
                        } else {
                            frames = v;
                        }
                    } else {
                        skip(params, (int) (t & 7));
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            skip(buf, (int) (tag & 7));
        }
        throw new IllegalArgumentException("no movie params");
    }

    private static long readVarint(ByteBuffer buf) {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = buf.get();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("bad varint");
    }

    private static void skip(ByteBuffer buf, int wireType) {
        switch (wireType) {
            case 0:
                readVarint(buf);
                break;
            case 1:
                buf.position(buf.position() + 8);
                break;
            case 2:
                int length = (int) readVarint(buf);
                buf.position(buf.position() + length);
                break;
            case 5:
                buf.position(buf.position() + 4);
                break;
            default:
                throw new IllegalArgumentException("bad wire type " + wireType);
        }
    }
}
