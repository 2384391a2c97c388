/*
 * Encodes bytes to standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) and decodes it
 * back. A static initializer fills two shared lookup tables once: encodeTable maps a 6-bit value
 * to its character, and decodeTable maps a character below 128 to its value or -1. encode packs
 * each 3 bytes into 4 characters and pads a 1- or 2-byte tail. decode strips spaces, tabs, CR and
 * LF, then returns null for a length not divisible by four, foreign characters, misplaced padding
 * or stray bits before padding.
 */
package com.solriren.yimeiyun.util;

public final class Base64Codec {

    // 解码表
    private static byte[] decodeTable = new byte[128];
    // 编码表
    private static char[] encodeTable = new char[64];
    private static char paddingChar = '=';

    static {
        int i;
        int j;
        // 首先全部填充-1
        for (i = 0; i < 128; ++i) {
            // -1 marks every character outside the alphabet, '=' included, and isBase64Char tests
            // for it.
            decodeTable[i] = -1;
        }
        // A到Z映射到0~25
        for (i = 'Z'; i >= 'A'; --i) {
            decodeTable[i] = (byte) (i - 'A');
        }
        // a到z映射到26~51
        for (i = 'z'; i >= 'a'; --i) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        // 0到9映射到52~61
        for (i = '9'; i >= '0'; --i) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        // '+'映射到62
        decodeTable['+'] = 62;
        // '/'映射到63
        decodeTable['/'] = 63;

        // 编码表
        for (i = 0; i <= 25; ++i) {
            encodeTable[i] = (char) ('A' + i);
        }
        // 映射到小写字母
        for (i = 26, j = 0; i <= 51; ++i, ++j) {
            encodeTable[i] = (char) ('a' + j);
        }
        // 映射到数字
        for (i = 52, j = 0; i <= 61; ++i, ++j) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * 判断是否为白空格：空格、回车、换行符、制表符
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * 判断是否为填充字符
     */
    private static boolean isPadding(char c) {
        return (c == paddingChar);
    }

    /**
     * 判断是否为Base64字符
     */
    private static boolean isBase64Char(char c) {
        // The c < 128 test runs first, so the 128-entry decodeTable is never indexed past its end.
        return (c < 128) && (decodeTable[c] != -1);
    }


    /**
     * 对数据进行Base64编码
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int numBits = data.length * 8; // 被编码数据的总位数
        if (numBits == 0) {
            return "";
        }
        // Example: 5 bytes give 40 bits, one full 24-bit group and 16 bits left over, so the
        // output is 4 + 4 = 8 characters.
        int numEntireGroups = (numBits / 24); // 完整24位的组数
        int bitGroups = numEntireGroups * 24; // 数据中完整24位组累计位数
        // 被编码字符串的总长度
        int encodedStringLength = numEntireGroups * 4;
        // 如果被编码数据不是24位的整数倍时，多一组填充后面的不足24位的组
        boolean lastEntireGroupIsPartial =
                (numBits != bitGroups);
        if (lastEntireGroupIsPartial) {
            encodedStringLength += 4;
        }

        char[] encodedChars = new char[encodedStringLength];

        byte d1, d2, d3;
        // 低位部分与右移后的高位部分（负数时清除符号扩展的位）
        byte low4, low2, v1, v2, v3;
        int dataIndex = 0, encodedIndex = 0;
        // 对3字节(24位)的倍数部分进行编码
        for (int group = 0; group < numEntireGroups; ++group) {
            d1 = data[dataIndex++];
            d2 = data[dataIndex++];
            d3 = data[dataIndex++];

            low4 = (byte) (d2 & 0xf);
            low2 = (byte) (d1 & 0x3);

            // Shifting a negative byte copies its sign bit, so the XOR clears those copies: for d1
            // = 0xFF, d1 >> 2 is all ones and XOR 0xc0 leaves 0x3F, index 63. v2 and v3 clear four
            // and six bits the same way.
            v1 = (d1 & 128) == 0 ? (byte) (d1 >> 2) : (byte) ((d1 >> 2) ^ 0xc0);
            v2 = (d2 & 128) == 0 ? (byte) (d2 >> 4) : (byte) ((d2 >> 4) ^ 0xf0);
            v3 = (d3 & 128) == 0 ? (byte) (d3 >> 6) : (byte) ((d3 >> 6) ^ 0xfc);
            // 从编码表获取编码后的字符
            encodedChars[encodedIndex++] = encodeTable[v1];
            // Each character takes six bits: d1's low two bits sit above d2's top four, then d2's
            // low four above d3's top two. Example: 'M','a','n' (77, 97, 110) give indexes 19, 22,
            // 5, 46, which is "TWFu".
            encodedChars[encodedIndex++] = encodeTable[v2 | (low2 << 4)];
            encodedChars[encodedIndex++] = encodeTable[v3 | (low4 << 2)];
            encodedChars[encodedIndex++] = encodeTable[d3 & 0x3f];
        }

        // 如果有剩余部分，进行填充
        if (lastEntireGroupIsPartial) {

            // One leftover byte fills two characters, its last four bits zero, then two '=': 'M'
            // (77) gives indexes 19 and 16, "TQ==".
            if (numBits - bitGroups == 8) {
                d1 = data[dataIndex];
                d2 = 0; // set last four bits to zero
                low2 = (byte) (d1 & 0x3);

                v1 = (d1 & 128) == 0 ? (byte) (d1 >> 2) : (byte) ((d1 >> 2) ^ 0xc0);
                encodedChars[encodedIndex++] = encodeTable[v1];
                encodedChars[encodedIndex++] = encodeTable[d2 | (low2 << 4)];
                encodedChars[encodedIndex++] = paddingChar;
                encodedChars[encodedIndex++] = paddingChar;

            } else if (numBits - bitGroups == 16) {
                // Two leftover bytes fill three characters; with d3 zeroed, the third carries d2's
                // low four bits and two zero bits, so 'M','a' give "TWE=".
                d1 = data[dataIndex];
                d2 = data[dataIndex + 1];
                d3 = 0; // set last two bits to zero
                low4 = (byte) (d2 & 0xf);
                low2 = (byte) (d1 & 0x3);

                v1 = (d1 & 128) == 0 ? (byte) (d1 >> 2) : (byte) ((d1 >> 2) ^ 0xc0);
                v2 = (d2 & 128) == 0 ? (byte) (d2 >> 4) : (byte) ((d2 >> 4) ^ 0xf0);
                v3 = (d3 & 128) == 0 ? (byte) (d3 >> 6) : (byte) ((d3 >> 6) ^ 0xfc);

                encodedChars[encodedIndex++] = encodeTable[v1];
                encodedChars[encodedIndex++] = encodeTable[v2 | (low2 << 4)];
                encodedChars[encodedIndex++] = encodeTable[v3 | (low4 << 2)];
                encodedChars[encodedIndex++] = paddingChar;
            }
        }

        return new String(encodedChars);
    }


    /**
     * 对Base64编码后的数据进行解码
     */
    public static byte[] decode(String encoded) {

        if (encoded == null) {
            return null;
        }

        // removeWhitespace compacts this array in place; afterwards only the first len characters
        // hold data.
        char[] base64Data = encoded.toCharArray();
        // 移除空白字符
        int len = removeWhitespace(base64Data);
        // 编码后长度应该是4的倍数
        if (len % 4 != 0) {
            return null;
        }
        if (len == 0) {
            return new byte[0];
        }
        int numberQuadruple = (len / 4); // 编码后的数据组数
        byte[] decodedData = new byte[(numberQuadruple) * 3];
        char d1, d2, d3, d4;
        byte b1, b2, b3, b4;
        int i = 0, encodedIndex = 0, dataIndex = 0;
        // Every group but the last is decoded here, and '=' in any of them fails isBase64Char.
        // When the loop ends, i equals the number of these groups.
        for (i = 0; i < numberQuadruple - 1; i++) {
            // 解码除最后一组外的各组字符
            if (!isBase64Char((d1 = base64Data[dataIndex++])) || !isBase64Char((d2 = base64Data[dataIndex++]))
                    || !isBase64Char((d3 = base64Data[dataIndex++]))
                    || !isBase64Char((d4 = base64Data[dataIndex++]))) {
                return null;
            }
            // 从解码表获取字符对应的数值
            b1 = decodeTable[d1];
            b2 = decodeTable[d2];
            b3 = decodeTable[d3];
            b4 = decodeTable[d4];
            // The (byte) cast drops the bits of b3 << 6 that overflow a byte. For "TWFu" the
            // values 19, 22, 5, 46 give 77, 97, 110.
            decodedData[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) ((b3 << 6) | b4);
        }
        // 解码最后一组字符
        if (!isBase64Char((d1 = base64Data[dataIndex++])) || !isBase64Char((d2 = base64Data[dataIndex++]))) {
            // The first two characters of the last group must be alphabet characters, so input
            // such as "T===" is rejected here.
            return null;// 非法字符
        }
        b1 = decodeTable[d1];
        b2 = decodeTable[d2];
        d3 = base64Data[dataIndex++];
        d4 = base64Data[dataIndex++];
        if (!isBase64Char(d3) || !isBase64Char(d4)) {// 最后两个字符中含有填充字符
            if (isPadding(d3) && isPadding(d4)) {
                // "TQ==" passes with b2 = 16 and yields the one byte 77, while "TR==" (b2 = 17)
                // leaves a set bit and is rejected.
                if ((b2 & 0xf) != 0) { // 填充字符前最后4位应没数据
                    return null;
                }
                // encodedIndex equals i * 3 here, so the new byte lands right after the copied
                // full groups.
                byte[] tmp = new byte[(i) * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, (i) * 3);
                tmp[encodedIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                return tmp;

            } else if (isBase64Char(d3) && isPadding(d4)) {
                b3 = decodeTable[d3];
                // For "TWE=", b3 = 4 has no low bits set, and the two bytes are 77 and 97.
                if ((b3 & 0x3) != 0) { // 填充字符前最后2位应没数据
                    return null;
                }
                byte[] tmp = new byte[(i) * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, (i) * 3);
                tmp[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                return tmp;
            } else {
                // Reached for '=' followed by an alphabet character, as in "TQ=A", or any other
                // character outside the alphabet.
                return null; // 非法的填充
            }
        } else { // 最后一组没有填充
            b3 = decodeTable[d3];
            b4 = decodeTable[d4];
            decodedData[encodedIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) ((b3 << 6) | b4);
        }
        return decodedData;
    }

    /**
     * 移除空白字符，返回实际数据长度
     */
    private static int removeWhitespace(char[] data) {
        int newSize = 0;
        if (data == null) {
            return newSize;
        }
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                // Kept characters move left over removed ones; newSize never exceeds i, so no
                // unread character is overwritten.
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
}
