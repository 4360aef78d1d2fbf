/*
 * Converts bytes to standard Base64 text, using the alphabet A–Z, a–z, 0–9, '+' and '/' with '='
 * padding, and converts such text back to bytes. The static block builds both lookup tables once.
 * encode turns each 3-byte group into 4 characters and then pads the last 1 or 2 bytes. decode
 * first strips whitespace and requires a length that is a multiple of 4. It then decodes every
 * quadruple but the last strictly, and accepts padding only in that last quadruple. Input that
 * fails these checks yields null rather than an exception.
 */
package com.pelranex.dongbao.common;

/**
 * Base64 is a utility for encoding/decoding binary data.
 */
public final class Base64 {
    private static char PAD = '=';

    /**
     * Indexed by ASCII code. Every entry starts at -1 so that isBase64Char can reject characters
     * outside the alphabet; afterwards, for example, ['A'] holds 0, ['a'] 26 and ['0'] 52.
     */
    private static byte[] DECODE_TABLE = new byte[128];

    /**
     * The inverse of DECODE_TABLE, mapping a 6-bit value from 0 to 63 to its character; for
     * example, 46 maps to 'u'.
     */
    private static char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        for (i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte)-1;
        }

        for (i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte)(i - 'A');
        }

        for (i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte)(i - 'a' + 26);
        }

        for (i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte)(i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char)('A' + i);
        }

        int j = 0;
        for (i = 26; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char)('a' + j);
        }

        j = 0;
        for (i = 52; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char)('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    private static boolean isPad(char ch) {
        return ch == PAD;
    }

    private static boolean isBase64Char(char ch) {
        // The ch < 128 test comes first, so the table is never indexed past its 128 entries.
        return ch < 128 && DECODE_TABLE[ch] != -1;
    }

    /**
     * Returns a string containing the Base64 encoding of the data in <i>data</i>.
     * @param data data to be encoded
     * @return (String) the encoded data, or null if <i>data</i> is null
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        String returnString = null;
        // The output has 4 characters for each started 3-byte group. For example, 4 bytes are 32
        // bits: one full triple plus 8 bits left over, so the result is 8 characters.
        int    numBits = data.length * 8;

        if (numBits == 0) {
            returnString = "";
        }
        else {
            int    leftOver = numBits % 24;

            int      numTriples = numBits / 24;
            char[] encodedData = new char[(leftOver != 0) ? (numTriples + 1) * 4 : numTriples * 4];

            for (int i = 0, index = 0, encodedIndex = 0; index < numTriples; index++) {
                byte dataX = data[i++];
                byte dataY = data[i++];
                byte dataZ = data[i++];

                byte lowOrderTwoBitsOfX = (byte)(dataX & 0x03);
                byte lowOrderFourBitsOfY = (byte)(dataY & 0x0F);

                // Java shifts bytes as signed ints, so a negative byte brings sign bits in from
                // the left, and the XOR clears them. Example: (byte)0xFF >> 2 is -1, and -1 ^ 0xC0
                // cast to byte is 0x3F, the correct value 63.
                byte x = ((dataX & 0xFFFFFF80) == 0) ? (byte)(dataX >> 2) : (byte)((dataX >> 2) ^ 0xC0);
                byte y = ((dataY & 0xFFFFFF80) == 0) ? (byte)(dataY >> 4) : (byte)((dataY >> 4) ^ 0xF0);
                byte z = ((dataZ & 0xFFFFFF80) == 0) ? (byte)(dataZ >> 6) : (byte)((dataZ >> 6) ^ 0xFC);

                // Worked example with "Man" (77, 97, 110): 77 >> 2 = 19 gives 'T'; 6 | (1 << 4) =
                // 22 gives 'W'; 1 | (1 << 2) = 5 gives 'F'; 110 & 0x3F = 46 gives 'u'. The result
                // is "TWFu".
                encodedData[encodedIndex++] = ENCODE_TABLE[x];
                encodedData[encodedIndex++] = ENCODE_TABLE[y | (lowOrderTwoBitsOfX << 4)];
                encodedData[encodedIndex++] = ENCODE_TABLE[z | (lowOrderFourBitsOfY << 2)];
                encodedData[encodedIndex++] = ENCODE_TABLE[dataZ & 0x3F];
            }

            // form integral number of 6-bit groups
            if (leftOver == 8) {
                // One byte is left over. Its 8 bits fill one whole character and the top of a
                // second, and two '=' stand for the 16 missing bits.
                byte dataX = (byte)data[data.length - 1];
                byte lowOrderTwoBitsOfX = (byte)(dataX & 0x03);

                byte x = ((dataX & 0xFFFFFF80) == 0) ? (byte)(dataX >> 2) : (byte)((dataX >> 2) ^ 0xC0);

                encodedData[encodedData.length - 4] = ENCODE_TABLE[x];
                encodedData[encodedData.length - 3] = ENCODE_TABLE[lowOrderTwoBitsOfX << 4];
                encodedData[encodedData.length - 2] = PAD;
                encodedData[encodedData.length - 1] = PAD;
            }
            else if (leftOver == 16) {
                // Two bytes are left over. Their 16 bits fill two whole characters and part of a
                // third, and one '=' completes the group.
                byte dataX = (byte)data[data.length - 2];
                byte dataY = (byte)data[data.length - 1];

                byte lowOrderFourBitsOfY = (byte)(dataY & 0x0F);
                byte lowOrderTwoBitsOfX = (byte)(dataX & 0x03);

                byte x = ((dataX & 0xFFFFFF80) == 0) ? (byte)(dataX >> 2) : (byte)((dataX >> 2) ^ 0xC0);
                byte y = ((dataY & 0xFFFFFF80) == 0) ? (byte)(dataY >> 4) : (byte)((dataY >> 4) ^ 0xF0);

                encodedData[encodedData.length - 4] = ENCODE_TABLE[x];
                encodedData[encodedData.length - 3] = ENCODE_TABLE[y | (lowOrderTwoBitsOfX << 4)];
                encodedData[encodedData.length - 2] = ENCODE_TABLE[lowOrderFourBitsOfY << 2];
                encodedData[encodedData.length - 1] = PAD;
            }

            returnString = new String(encodedData);
        }

        return returnString;
    }

    /**
     * Returns an array of bytes containing the decoded form of <i>data</i>.
     * @param data Base64 encoded representation of a binary object
     * @return (byte[]) the decoded form of <i>data</i>
     */
    public static byte[] decode(String data) {
        byte[] returnBytes = null;

        if (data != null) {
            char[] charArray = data.toCharArray();
            // Whitespace is squeezed out in place, so only the first numChars entries of charArray
            // count afterwards; for example, "TW\nFu" yields 4 usable characters.
            int      numChars = stripWhitespace(charArray);

            // After whitespace is removed, a length that is not a multiple of 4 leaves returnBytes
            // null.
            if ((numChars % 4) == 0) {
                if (numChars == 0) {
                    returnBytes = new byte[0];
                }
                else {
                    int      numQuadruples = numChars / 4;
                    // Sized for full quadruples. When the last quadruple carries padding, the
                    // bytes are copied into a shorter array further down.
                    byte[] decodedData = new byte[numQuadruples * 3];

                    int i = 0;
                    int index = 0;
                    // Every quadruple except the last must be four alphabet characters, so a '='
                    // before the final quadruple returns null.
                    for (int quadruple = 0; quadruple < (numQuadruples - 1); quadruple++) {
                        char ch0 = charArray[index++];

                        if (!isBase64Char(ch0)) { // isn't base 64 data
                            return null;
                        }

                        char ch1 = charArray[index++];

                        if (!isBase64Char(ch1)) { // isn't base 64 data
                            return null;
                        }

                        char   ch2 = charArray[index++];
                        char   ch3 = charArray[index++];

                        if (!isBase64Char(ch2) || !isBase64Char(ch3)) { // isn't base 64 data
                            return null;
                        }
                        else {
                            byte b0 = (byte)DECODE_TABLE[ch0];
                            byte b1 = (byte)DECODE_TABLE[ch1];
                            byte b2 = (byte)DECODE_TABLE[ch2];
                            byte b3 = (byte)DECODE_TABLE[ch3];

                            // Each line joins 6-bit values across their boundaries, and the (byte)
                            // cast keeps only the low eight bits; for example, 22 << 4 = 352 keeps
                            // only 0x60.
                            decodedData[i++] = (byte)((b0 << 2) | (b1 >> 4));
                            decodedData[i++] = (byte)(((b1 & 0x03F) << 4) | ((b2 >> 2) & 0x03F));
                            decodedData[i++] = (byte)((b2 << 6) | b3);
                        }
                    }

                    char ch0 = charArray[index++];

                    if (!isBase64Char(ch0)) { // isn't base 64 data
                        return null;
                    }

                    char ch1 = charArray[index++];

                    if (!isBase64Char(ch1)) { // isn't base 64 data
                        return null;
                    }

                    byte b0 = (byte)DECODE_TABLE[ch0];
                    byte b1 = (byte)DECODE_TABLE[ch1];

                    char ch2 = charArray[index++];
                    char ch3 = charArray[index++];

                    if (!isBase64Char(ch2) || !isBase64Char(ch3)) {
                        // With two pads, the quadruple yields one byte, built from b0 and the top
                        // two bits of b1. A pad in the third position without one in the fourth
                        // matches neither branch and leaves the result null.
                        if (isPad(ch2) && isPad(ch3)) {
                            if ((b1 & 0x0F) != 0) { // last 4 bits should be zero
                                return null;
                            }

                            // The result holds the i bytes from the earlier quadruples plus this
                            // one.
                            byte[] tmp = new byte[i + 1];
                            System.arraycopy(decodedData, 0, tmp, 0, i);
                            returnBytes = tmp;

                            tmp[i] = (byte)((b0 << 2) | (b1 >> 4));
                        }
                        else if (!isPad(ch2) && isPad(ch3)) {
                            // Worked example with "TWE=": T=19, W=22 and E=4 give 77 and 0x60 | 1
                            // = 97. Since 4 & 0x03 is 0, the result is {77, 97}.
                            byte b2 = (byte)DECODE_TABLE[ch2];

                            if ((b2 & 0x03) != 0) { // last two bits should be zero
                                return null;
                            }

                            byte[] tmp = new byte[i + 2];
                            System.arraycopy(decodedData, 0, tmp, 0, i);
                            returnBytes = tmp;

                            tmp[i++] = (byte)((b0 << 2) | (b1 >> 4));
                            tmp[i  ] = (byte)(((b1 & 0x03F) << 4) | ((b2 >> 2) & 0x03F));
                        } // end if
                    } // end if
                    else { // No PAD e.g 3cQl
                        // Without padding, the last quadruple yields three bytes, and the
                        // full-size array is returned as it is.
                        int b2 = DECODE_TABLE[ch2];
                        int b3 = DECODE_TABLE[ch3];

                        decodedData[i++] = (byte)((b0 << 2) | (b1 >> 4));
                        decodedData[i++] = (byte)(((b1 & 0x03F) << 4) | ((b2 >> 2) & 0x03F));
                        decodedData[i++] = (byte)((b2 << 6) | b3);
                        returnBytes = decodedData;
                    }
                }
            }
        }

        return returnBytes;
    }

    /**
     * Moves the non-whitespace characters to the front of the same array and returns how many
     * there are; entries past that count keep their old contents.
     */
    private static int stripWhitespace(char[] data) {
        int bytesCopied = 0;

        if (data != null) {
            for (int i = 0, length = data.length; i < length; i++) {
                if (!isWhitespace(data[i])) {
                    data[bytesCopied++] = data[i];
                }
            }
        }

        return bytesCopied;
    }

}
