package app.format;

import app.engine.EngineKt;
import m.u.b.Function1;
import m.u.c.Lambda;
import m.u.c.Intrinsics;
import m.z.StringsKt;

public final class ByteHexFormatter extends Lambda implements Function1 {
    public static final ByteHexFormatter INSTANCE = new ByteHexFormatter();

    public ByteHexFormatter() {
        super(1);
    }

    @Override // m.u.b.Function1
    public Object invoke(Object obj) {
        // Masking with 255 maps a signed byte to 0..255, so -1 formats as "ff" rather than "-1".
        int value = ((Number) obj).byteValue() & 255;
        EngineKt.checkRadix(16);
        String num = Integer.toString(value, 16);
        Intrinsics.d(num, "java.lang.Integer.toStri\u2026(this, checkRadix(radix))");
        return StringsKt.r(num, 2, '0');
    }
}
