// Stand-in for Qiniu PLDroidMediaStreaming's com.qiniu.pili.droid.streaming.StreamingProfile: the
// stream's quality settings and publish URL.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Quality, size level and rate-control mode are stored but never read, so they shape no stream
 * here.
 */
public class StreamingProfile {
    public enum EncoderRCModes {
        QUALITY_PRIORITY,
        BITRATE_PRIORITY
    }

    private int videoQuality;
    private int audioQuality;
    private int encodingSizeLevel;
    private EncoderRCModes encoderRCMode = EncoderRCModes.QUALITY_PRIORITY;
    private URI publishUrl;

    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        encoderRCMode = mode;
        return this;
    }

    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        publishUrl = new URI(url);
        return this;
    }

    public URI getPublishUrl() {
        return publishUrl;
    }
}
