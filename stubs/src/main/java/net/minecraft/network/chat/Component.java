// Plain stand-in for Minecraft's Component, not the real interface.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A literal text, or a translation key read from assets/&lt;namespace&gt;/lang/en_us.json. */
public final class Component {
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Map<String, Map<String, String>> LANGS = new ConcurrentHashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    /** literal. */
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    /** translatable. */
    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    /** empty. */
    public static Component m_237119_() {
        return new Component("", false);
    }

    public String getKey() {
        return translatable ? text : null;
    }

    /** The text as shown: a key resolves through its namespace's en_us.json, else stays the key. */
    public String getString() {
        if (!translatable) {
            return text;
        }
        String[] parts = text.split("\\.");
        // Only the lang file of the key's second segment is searched, so "item.mymod.x" looks in
        // mymod. Minecraft resolves a key from every loaded language file.
        return parts.length < 2 ? text : lang(parts[1]).getOrDefault(text, text);
    }

    public static Map<String, String> lang(String namespace) {
        return LANGS.computeIfAbsent(namespace, ns -> {
            Map<String, String> entries = new HashMap<>();
            try (InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                if (in != null) {
                    Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) {
                        entries.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return entries;
        });
    }

    @Override
    public String toString() {
        return getString();
    }
}
