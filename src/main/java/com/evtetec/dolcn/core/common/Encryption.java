/*
 * Reversible byte-wise scrambling of strings. encryption takes the UTF-8 bytes of the text and
 * returns an ISO-8859-1 string with the same byte count; restore undoes each step in reverse order
 * and decodes the bytes as UTF-8. Each byte is XORed with fixed constants and with a key character
 * chosen by its position through charMap and rotate, and is then rotated within its 8 bits.
 * ISO-8859-1 maps every byte value 0 to 255 to exactly one char, so the output survives getBytes
 * unchanged. Both methods return an empty string for null or empty input and after any exception.
 */
package com.evtetec.dolcn.core.common;

/**
 * DOL密码对称加密算法
 * 
 */
public final class Encryption
{
    private static final String EN_CODING_UTF = "UTF-8";
    private static final String EN_CODING_ISO = "ISO-8859-1";

    private static final int INDEX_0 = 0;
    private static final int INDEX_1 = 1;
    private static final int INDEX_2 = 2;
    private static final int INDEX_3 = 3;
    private static final int INDEX_4 = 4;
    private static final int INDEX_5 = 5;
    private static final int INDEX_6 = 6;
    private static final int INDEX_7 = 7;
    private static final int INDEX_8 = 8;
    private static final int INDEX_9 = 9;

    private static final int ROTATE_0 = 0;
    private static final int ROTATE_1 = 1;
    private static final int ROTATE_2 = 2;
    private static final int ROTATE_3 = 3;
    private static final int ROTATE_4 = 4;
    private static final int ROTATE_5 = 5;
    private static final int ROTATE_6 = 6;
    private static final int ROTATE_7 = 7;
    private static final int ROTATE_8 = 8;
    private static final int ROTATE_9 = 9;

    private static final int ARRAY_MAX = 10;

    private static final int MO_NUM = 10;
    private static final int MOVE_NUM_1 = 5;
    private static final int MOVE_NUM_2 = 3;

    private static final int XOR_1 = 72;
    private static final int XOR_2 = 41;
    private static final int XOR_3 = 103;

    private static final int TYPE_TRANS = 255;

    private static char[] charMap = new char[ARRAY_MAX];
    /**
     * rotate holds each index 0 to 9 once, and the modulo keeps every sum inside charMap's ten
     * slots.
     */
    private static int[] rotate = new int[ARRAY_MAX];

    static
    {
        charMap[INDEX_0] = 'B';
        charMap[INDEX_1] = 'w';
        charMap[INDEX_2] = '0';
        charMap[INDEX_3] = 'm';
        charMap[INDEX_4] = 'P';
        charMap[INDEX_5] = '8';
        charMap[INDEX_6] = 'e';
        charMap[INDEX_7] = 'Q';
        charMap[INDEX_8] = '&';
        charMap[INDEX_9] = 'x';

        rotate[ROTATE_0] = 2;
        rotate[ROTATE_1] = 8;
        rotate[ROTATE_2] = 5;
        rotate[ROTATE_3] = 0;
        rotate[ROTATE_4] = 7;
        rotate[ROTATE_5] = 9;
        rotate[ROTATE_6] = 3;
        rotate[ROTATE_7] = 1;
        rotate[ROTATE_8] = 6;
        rotate[ROTATE_9] = 4;
    }

    /**
     * Constructor
     */
    private Encryption()
    {
        super();
    }

    /**
     * 加密字符串
     */
    public static String encryption(String text)
    {
        String result = "";
        try
        {
            if (null != text && !"".equals(text))
            {
                byte[] bytes = text.getBytes(EN_CODING_UTF);
                byte[] output = new byte[bytes.length];
                for (int i = 0; i < bytes.length; i++)
                {
                    byte tmp = bytes[i];
                    tmp = (byte) (tmp ^ XOR_1);
                    tmp = (byte) (tmp ^ XOR_2);
                    // The key depends only on i % 10: for i=13, rotate[3]=0 gives
                    // charMap[(13+0)%10] = charMap[3], the same key as for i=3.
                    char c = charMap[(i + rotate[i % MO_NUM]) % MO_NUM];
                    tmp = (byte) (tmp ^ c);
                    // Shifting the low 8 bits left by 5 and right by 3 and then ORing them rotates
                    // the byte left by 5. For example, 0x81 gives 0x20 | 0x10 = 0x30.
                    byte ltmp = (byte) (TYPE_TRANS & ((tmp & TYPE_TRANS) << MOVE_NUM_1));
                    byte rtmp = (byte) (TYPE_TRANS & ((tmp & TYPE_TRANS) >>> MOVE_NUM_2));
                    tmp = (byte) (TYPE_TRANS & (ltmp & TYPE_TRANS | rtmp & TYPE_TRANS));
                    tmp = (byte) (tmp ^ XOR_3);
                    output[i] = tmp;
                }
                result = new String(output, EN_CODING_ISO);
            }

        }
        catch (Exception e)
        {
            // The error is only printed, so a caller sees an empty result rather than an
            // exception.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 恢复被加密的字符串
     */
    public static String restore(String text)
    {
        String result = "";
        try
        {
            if (null != text && !"".equals(text))
            {
                byte[] bytes = text.getBytes(EN_CODING_ISO);
                byte[] output = new byte[bytes.length];
                for (int i = 0; i < bytes.length; i++)
                {
                    byte tmp = bytes[i];
                    tmp = (byte) (tmp ^ XOR_3);
                    // A left shift by 3 with a right shift by 5 is a left rotation by 3, which
                    // cancels the earlier rotation by 5 because 5+3=8. For example, 0x30 becomes
                    // 0x80 | 0x01 = 0x81.
                    byte ltmp = (byte) (TYPE_TRANS & ((tmp & TYPE_TRANS) << MOVE_NUM_2));
                    byte rtmp = (byte) (TYPE_TRANS & ((tmp & TYPE_TRANS) >>> MOVE_NUM_1));
                    tmp = (byte) (TYPE_TRANS & (ltmp & TYPE_TRANS | rtmp & TYPE_TRANS));
                    // XOR undoes itself, so the same key character and constants, applied in
                    // reverse order, recover the original byte.
                    tmp = (byte) (tmp ^ charMap[(i + rotate[i % MO_NUM]) % MO_NUM]);
                    tmp = (byte) (tmp ^ XOR_2);
                    tmp = (byte) (tmp ^ XOR_1);
                    output[i] = tmp;
                }
                result = new String(output, EN_CODING_UTF);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
