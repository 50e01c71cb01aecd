/*
 * Provider that, on each get, asks the stored TransportFactory for a "FIREBASE_ML_SDK" transport
 * of byte[] payloads with json encoding, using ByteArrayConverter to pass the bytes through
 * unchanged.
 */
package app.belnevik;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;

public final class JsonBytesProvider implements Provider {
	@Override
	public final Object get() {
		TransportFactory transport = this.transport;
		Encoding encoding = Encoding.of("json");
		ByteArrayConverter byteArrayConverter = ByteArrayConverter.INSTANCE;
		return (transport.getTransport("FIREBASE_ML_SDK", byte[].class, encoding, byteArrayConverter));
	}

	public final TransportFactory transport;

	public JsonBytesProvider(TransportFactory transport) {
		this.transport = transport;
	}
}
