// Stand-in for Minecraft's packet codec: writes a value into a buffer and reads it back.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Only encode, decode and a few builders exist here; the library's codec also has mapping and
 * dispatch helpers.
 */
public interface class_9139<B, V> {
	void encode(B buf, V value);

	V decode(B buf);

	default <O> class_9139<B, O> method_56433(Function<? super class_9139<B, V>, ? extends class_9139<B, O>> wrap) {
		return wrap.apply(this);
	}

	static <B, V> class_9139<B, V> method_56438(BiConsumer<V, B> encoder, Function<B, V> decoder) {
		return new class_9139<>() {
			@Override
			public void encode(B buf, V value) {
				encoder.accept(value, buf);
			}

			@Override
			public V decode(B buf) {
				return decoder.apply(buf);
			}
		};
	}

	static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec1, Function<C, T1> get1, Function<T1, C> to) {
		return method_56438((value, buf) -> codec1.encode(buf, get1.apply(value)), buf -> to.apply(codec1.decode(buf)));
	}

	static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> get1,
			class_9139<? super B, T2> codec2, Function<C, T2> get2, BiFunction<T1, T2, C> to) {
		return method_56438((value, buf) -> {
			codec1.encode(buf, get1.apply(value));
			codec2.encode(buf, get2.apply(value));
		}, buf -> to.apply(codec1.decode(buf), codec2.decode(buf)));
	}

	static <B, C, T1, T2, T3, T4, T5, T6> class_9139<B, C> method_58025(class_9139<? super B, T1> codec1, Function<C, T1> get1,
			class_9139<? super B, T2> codec2, Function<C, T2> get2, class_9139<? super B, T3> codec3, Function<C, T3> get3,
			class_9139<? super B, T4> codec4, Function<C, T4> get4, class_9139<? super B, T5> codec5, Function<C, T5> get5,
			class_9139<? super B, T6> codec6, Function<C, T6> get6, Function6<T1, T2, T3, T4, T5, T6, C> to) {
		return method_56438((value, buf) -> {
			codec1.encode(buf, get1.apply(value));
			codec2.encode(buf, get2.apply(value));
			codec3.encode(buf, get3.apply(value));
			codec4.encode(buf, get4.apply(value));
			codec5.encode(buf, get5.apply(value));
			codec6.encode(buf, get6.apply(value));
		}, buf -> to.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf),
			codec4.decode(buf), codec5.decode(buf), codec6.decode(buf)));
	}

	interface Function6<T1, T2, T3, T4, T5, T6, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
	}
}
