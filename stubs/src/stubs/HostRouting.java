// Part of the stand-in content server (stubs/): the setting that points the app's fixed https
// hosts at the stand-in. The system property gic.server names its host:port; the runs install
// this once, and no address in the app's code changes.
package stubs;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;
import java.util.Set;

public final class HostRouting implements URLStreamHandlerFactory {

    public static final String SETTING = "gic.server";

    private static final Set<String> HOSTS = Set.of("app-server.example", "media.app-server.example",
            "church.example", "a.church.example", "ministry.example");

    /** Installs the routing for the whole JVM; a second call leaves the first in place. */
    public static void install() {
        try {
            URL.setURLStreamHandlerFactory(new HostRouting());
        } catch (Error alreadyInstalled) {
            // the JVM keeps one factory, and it reads the setting at each connection
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (!protocol.equals("https")) {
            return null; // the JDK's own handler
        }
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                String server = System.getProperty(SETTING);
                // There is no network here: any other host is unknown.
                if (server == null || !HOSTS.contains(url.getHost())) {
                    throw new UnknownHostException(url.getHost());
                }
                return new URL("http://" + server + url.getFile()).openConnection();
            }
        };
    }
}
