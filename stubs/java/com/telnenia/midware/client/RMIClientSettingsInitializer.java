// Stand-in for the maker's midware RPC client: what hands the client its settings
// (the app's util.RMIClientSettingsInitializerUtil reads them from an asset).
package com.telnenia.midware.client;

import java.io.IOException;
import java.util.Properties;

public interface RMIClientSettingsInitializer {

    /** Puts the client's settings (at least "server.url") into settings. */
    void initialize(Properties settings) throws IOException;
}
