/*
 * Formats one number as a two-digit lowercase hex byte: it narrows the number to a byte, masks it
 * to 0-255, renders it in base 16 and left-pads it with '0'.
 */
package app.format;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public final class ByteHexFormatter extends Lambda implements Function1 {
    public static final ByteHexFormatter INSTANCE = new ByteHexFormatter();

    public ByteHexFormatter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Masking makes negatives unsigned: -1 becomes 255 ("ff"), 300 narrows to 44 ("2c"), and
        // 10 pads to "0a".
        int value = ((Number) obj).byteValue() & 255;
        CharsKt.checkRadix(16);
        String num = Integer.toString(value, 16);
        Intrinsics.checkNotNullExpressionValue(num, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
        return StringsKt.padStart(num, 2, '0');
    }
}
