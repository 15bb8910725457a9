/*
 * Drinks prayer once points fall to the configured drinkPrayerAt level. It finds the first
 * inventory item whose lower-cased name contains either of two strings produced by decodeXor, then
 * interacts with it using an action name from decryptDes. Unlike the other tasks it extends Task
 * directly and takes the listener from the plugin rather than by injection.
 */
package dorsalor.tasks;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.dorsalor.SquireDorsalor;
import gg.squire.dorsalor.SquireDorsalorConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking prayer", priority = 10000)
public class DrinkPrayerTask extends Task {
	private final SquireDorsalor dorsalor;
	private final SquireDorsalorConfig config;
	private final DorsalorEventListener listener;

	@Inject
	public DrinkPrayerTask(SquireDorsalor dorsalor, SquireDorsalorConfig config) {
		this.dorsalor = dorsalor;
		this.config = config;
		this.listener = dorsalor.getListener();
	}

	public boolean run() {
		var needed = config.drinkPrayerAt();

		// Only a strictly higher count skips: with a threshold of 20, 21 points return false and
		// 20 points go on to drink.
		if(Prayers.getPoints() > needed) return false;

		Item prayer = Inventory.getFirst(item -> item.getName().toLowerCase().contains(decodeXor("", "")) || item.getName().toLowerCase().contains(decodeXor("", "")));
		// With no matching item there is nothing to drink, so the task returns false without
		// acting.
		if(prayer == null) return false;

		prayer.interact(decryptDes("", ""));
		return true;
	}

	// Base64-decodes the input and XORs it with the repeating key
	private static String decodeXor(String str, String key) {
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		// XOR runs on chars of the UTF-8 decoded text, not on raw bytes, with the key index
		// wrapping by modulo. A 3-char key is reused at positions 0, 3, 6.
		for(char c : str.toCharArray()) {
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(sb);
	}

	// Decrypts Base64 DES ciphertext with a key derived from a digest of the given key
	private static String decryptDes(String str, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("");
			// Only the first 8 digest bytes are kept, because DES takes an 8-byte key.
			// Arrays.copyOf truncates longer output and zero-pads shorter output.
			SecretKeySpec ks = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(Cipher.DECRYPT_MODE, ks);
			return new String(desCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
