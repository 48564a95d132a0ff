/*
 * Checks a server's certificate chain against one pinned certificate instead of a system trust
 * store. A one-certificate chain must be signed by the pinned key. In a longer chain, the second
 * certificate must be within its validity period and signed by the pinned key, and the first must
 * be signed by the second; entries after the second are not examined. Client checks accept any
 * chain, and the list of accepted issuers is empty.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class PinnedCertTrustManager implements X509TrustManager {
	
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) {}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException 
	{
	       for(int i=0; i<chain.length; i++) {
	        	if(i == 1) {
	        		// checkValidity throws CertificateExpiredException or
	        		// CertificateNotYetValidException, both subclasses of CertificateException, so
	        		// they leave the method as they are.
	        		chain[i].checkValidity(); // throws checked exceptions
	        		try {
						chain[i].verify(pinnedCertificate.getPublicKey());
						// the server certificate has to be issued by the verified intermediate
						chain[0].verify(chain[i].getPublicKey());
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
						// Each failure is rethrown as CertificateException, the only checked type
						// this interface method allows, so the handshake is rejected.
						throw new CertificateException(e);
					} catch (InvalidKeyException e) {
						e.printStackTrace();
						throw new CertificateException(e);
					} catch (NoSuchProviderException e) {
						e.printStackTrace();
						throw new CertificateException(e);
					} catch (SignatureException e) {
						throw new CertificateException(e);
					}
	        		catch (Exception e) {
	        			e.printStackTrace();
	        			throw new CertificateException(e);
					}
	        	} 
	        }
	        // a chain without intermediate has to be issued by the pinned certificate directly
	        if (chain.length == 1) {
	        	try {
	        		chain[0].verify(pinnedCertificate.getPublicKey());
	        	} catch (Exception e) {
	        		throw new CertificateException(e);
	        	}
	        }
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
	
	
	final Certificate pinnedCertificate;

	public PinnedCertTrustManager(Certificate pinnedCertificate) {
		this.pinnedCertificate = pinnedCertificate;
	}
	
}
