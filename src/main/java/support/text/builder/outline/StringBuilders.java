package support.text.builder.outline;

public final class StringBuilders {
    private StringBuilders() {
    }

    /**
     * A new StringBuilder that starts with s.
     */
    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }
}
