package com.torlatec.audio.viewauto.layout;

/**
 * 按位操作
 */
public class BitUtils {
    /**
    * 位操作例程
    */
    public static void printBitDemo(String args[]){

        //测试 getBit 返回bit位
        int n = 11; //二进制 1011 3号 和 0号位为1
        for (byte i = 7; i >= 0; i--){
            System.out.printf("%d ", getBit((byte)n, i));
        }

        //测试 setBit
        System.out.println("\n" + (int) setBit((byte)n,(byte) 6, (byte)1));//测试置位

        //测试 flipBit 翻转一个位
        System.out.println(flipBit((byte)n,(byte)6));

        //测试 isBitSet
        System.out.println(isBitSet((byte)n,(byte)6));

        //测试 获取置位
        for (byte i = 0; i < 8; i++){
            if (isBitSet((byte)n, i))
                System.out.printf("%d ", i);
        }
    }


    /**
     * 测试字节(byte)的给定位上是否置位(为1)
     * 例如 测试二进制数 1011 的位号 0、1、2、3 上是否置位
     */
    public static boolean isBitSet(byte byte_, int bit)
    {
        return ((byte)(byte_ >>> bit) & 1) == 1;  //输入的 bit 位号可以为 16进制
    }

    /**
     * 获取字节(byte)指定的位号 如取二进制数 01011 的位号 1 上的值
     */
    public static byte getBit(byte byte_, int bit)
    {
        return (byte)((byte_ >> bit) & 1); //输入的 bit 位号可以为 16进制
    }


    /**
     * 取字节(byte)的某位区间的字位 如取二进制数 10001101 的位区间 2-5 上的值
     * @return int 字节的第5到第2位所代表的值
     */
    public static int getBitRange(int num, int end, int start) {
        // Only the low byte is used. The bounds are swapped if they are given in reverse, and end
        // is capped at 7.
        num = num & 0xFF;

        if (start > end){
            int tmp = start;
            start = end;
            end = tmp;
        }

        if (end > 7) end = 7;
        if (start > 7) return num;

        if (end == 7 && start == 0) return num;

        // Example: num 10001101, end 5, start 2 gives (num >> 2) & 0x0F = 0011 = 3.
        return (num >> start) & ((0xFF) >> (7 - (end - start)));  //输入的 end 位 start 位 可以为 16进制
    }

    /**
     * 翻转一个位
     */
    public static byte flipBit(byte byte_, int bit)
    {
        return (byte)(byte_ ^ (1 << bit));
    }

    /**
     * 给定位置位或重置
     */
    public static byte setBit(byte byte_, int bit, byte setTo)
    {
        int bit2 = (byte)(1 << bit);
        return (byte)((setTo > 0) ? ((byte_ | bit2)) : (byte_ & ~bit2));
    }

    /**
     * 置某位之间的字位
     */
    public static int setBitRange(int src, int end, int start, int value) {
        src = src & 0xFF;

        if (start > end){
            int tmp = start;
            start = end;
            end = tmp;
        }

        if (end > 7) end = 7;
        if (start > 7) return src;

        // A full-byte range returns value as it is, with no masking.
        if (end == 7 && start == 0) return value;

        // Clears the bits from start to end. Example: src 0xFF, end 5, start 2 clears mask 0x3C
        // and leaves 0xC3. Then value 1 << 2 gives 0xC7.
        src = src & (0xFF & (~((0xFF >> (7 - (end - start))) << start)));

        return src | (value  << start);  //输入的 end 位 start 位 和 value 位 可以为 16进制
    }
}
