package unnamed;

import com.veltefen.eidsdk.Utils.EIDL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that logs each hostname it is given, then returns exactly what the default
 * HttpsURLConnection verifier decides.
 */
public final class SslHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        EIDL.e("   hostname   " + hostname);
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
