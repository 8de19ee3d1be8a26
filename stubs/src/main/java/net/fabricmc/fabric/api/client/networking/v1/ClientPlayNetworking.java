// Stand-in for Fabric API's client networking: hands each payload the client reads to the receiver for its id.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(id, handler) == null;
	}

	public static boolean receives(class_8710.class_9154<?> id) {
		return RECEIVERS.containsKey(id);
	}

	@SuppressWarnings("unchecked")
	public static void receive(class_310 client, class_8710 payload) {
		// Logs every payload on the client before dispatch, and Fabric keeps no such record.
		client.received.add(payload);
		((PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479())).receive(payload, new Context(client));
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public record Context(class_310 client) {
	}
}
