// Stand-in for Minecraft's registry byte buffer: bytes written, then read back in order.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class class_9129 {
	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private ByteBuffer reading;

	public void writeBytes(byte[] bytes) {
		written.writeBytes(bytes);
	}

	public byte[] readBytes(int length) {
		byte[] bytes = new byte[length];
		reading().get(bytes);
		return bytes;
	}

	private ByteBuffer reading() {
		if (reading == null) reading = ByteBuffer.wrap(written.toByteArray());
		return reading;
	}

	/** Writes a var-int: seven bits a byte, the high bit set while more follow. */
	public void method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			written.write(value & 0x7F | 0x80);
			value >>>= 7;
		}
		written.write(value);
	}

	public int method_10816() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			byte next = reading().get();
			value |= (next & 0x7F) << shift;
			if (next >= 0) return value;
		}
	}

	public void method_53002(int value) {
		writeBytes(ByteBuffer.allocate(4).putInt(value).array());
	}

	public int readInt() {
		return reading().getInt();
	}

	public void method_52941(float value) {
		writeBytes(ByteBuffer.allocate(4).putFloat(value).array());
	}

	public float readFloat() {
		return reading().getFloat();
	}
}
