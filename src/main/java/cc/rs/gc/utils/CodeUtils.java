/*
 * Builds a captcha image and remembers its text. createBitmap picks a fresh four-character code
 * and stores it on the shared instance. It then draws each character with a random color,
 * boldness, skew and position, and finishes with random noise lines. getCode returns whatever the
 * last createBitmap stored, so the image must be drawn before input is compared, and the next
 * createBitmap replaces the code. The x position is carried in a field between the drawing
 * helpers.
 */
package cc.rs.gc.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 图形验证码：每次 createBitmap 生成新的随机验证码并画成图片，getCode 取最近一次的验证码。
 */
public class CodeUtils {

    // 去掉了容易看混的 0 o O 1 l I
    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int CODE_LENGTH = 4;   // 验证码位数
    private static final int LINE_NUMBER = 3;   // 干扰线条数
    private static final int WIDTH = 200;       // 图片宽
    private static final int HEIGHT = 70;       // 图片高
    private static final int FONT_SIZE = 50;    // 字号
    private static final int BASE_PADDING_LEFT = 20, RANGE_PADDING_LEFT = 15;
    private static final int BASE_PADDING_TOP = 45, RANGE_PADDING_TOP = 15;

    /**
     * Single shared instance created on the first getInstance call; it holds the current code, so
     * every caller sees the same one.
     */
    private static CodeUtils mCodeUtils;

    private final Random random = new SecureRandom();
    private String code = "";
    private int paddingLeft, paddingTop;

    public static CodeUtils getInstance() {
        if (mCodeUtils == null) {
            mCodeUtils = new CodeUtils();
        }
        return mCodeUtils;
    }

    /**
     * 生成新的验证码并画成图片
     */
    public Bitmap createBitmap() {
        // paddingLeft accumulates across characters in randomPadding, so it must be reset before
        // each new image or the text would drift off the right edge.
        paddingLeft = 0;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xF0, 0xF0, 0xF0));

        code = createCode();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);
        for (int i = 0; i < code.length(); i++) {
            // The paint is shared, so style and position are rerolled before every character and
            // each character's settings overwrite the previous ones.
            randomTextStyle(paint);
            randomPadding();
            canvas.drawText(String.valueOf(code.charAt(i)), paddingLeft, paddingTop, paint);
        }
        // Lines are drawn after the text so they cross over the characters.
        for (int i = 0; i < LINE_NUMBER; i++) {
            drawLine(canvas, paint);
        }
        return bitmap;
    }

    /**
     * 最近一次生成的验证码
     */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private void drawLine(Canvas canvas, Paint paint) {
        int color = randomColor();
        int startX = random.nextInt(WIDTH);
        int startY = random.nextInt(HEIGHT);
        int stopX = random.nextInt(WIDTH);
        int stopY = random.nextInt(HEIGHT);
        paint.setStrokeWidth(1);
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    // 深色，保证在浅色背景上看得清
    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    private void randomTextStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());
        // Skew is one of 0.0 to 1.0 in steps of 0.1 and then gets a random sign, e.g. 7 gives 0.7,
        // which may become -0.7.
        float skewX = random.nextInt(11) / 10f;
        skewX = random.nextBoolean() ? skewX : -skewX;
        paint.setTextSkewX(skewX);
    }

    private void randomPadding() {
        // x advances by 20 to 34 per character, so four characters end at x between 80 and 136
        // inside the 200 px width. y is chosen fresh each time, between 45 and 59.
        paddingLeft += BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT);
        paddingTop = BASE_PADDING_TOP + random.nextInt(RANGE_PADDING_TOP);
    }
}
