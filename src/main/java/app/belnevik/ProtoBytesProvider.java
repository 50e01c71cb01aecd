/*
 * Provider that, on each get, asks the stored TransportFactory for a "FIREBASE_ML_SDK" transport
 * of byte[] payloads with proto encoding, converting them through ProtoConverter.INSTANCE. A null
 * factory fails at get, not at construction.
 */
package app.belnevik;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;

public final class ProtoBytesProvider implements Provider {
	@Override
	public final Object get() {
		TransportFactory transport = this.transport;
		Encoding encoding = Encoding.of("proto");
		ProtoConverter protoConverter = ProtoConverter.INSTANCE;
		return transport.getTransport("FIREBASE_ML_SDK", byte[].class, encoding, protoConverter);
	}

	public final TransportFactory transport;

	public ProtoBytesProvider(TransportFactory transport) {
		this.transport = transport;
	}
}
