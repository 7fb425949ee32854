/*
 * Supplies the RPC client's settings by loading a properties stream into the given `Properties`.
 * The stream is given to the constructor and closed after its first load, so each instance serves
 * one `initialize` call.
 */
package com.telnenia.nntyj_businessweiyundong.util;

import com.telnenia.midware.client.RMIClientSettingsInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Gives the RPC client its settings from a properties stream, the asset
 * midware-client.properties. The stream is read and closed when the client loads the settings.
 */
public class RMIClientSettingsInitializerUtil implements RMIClientSettingsInitializer {

    private final InputStream inputStream;

    public RMIClientSettingsInitializerUtil(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public void initialize(Properties settings) throws IOException {
        if (inputStream == null) {
            // A missing stream is reported as an `IOException`, the same way as a read failure.
            throw new IOException("no settings stream");
        }
        try {
            settings.load(inputStream);
        } finally {
            // Closes the stream even when loading fails.
            inputStream.close();
        }
    }
}
