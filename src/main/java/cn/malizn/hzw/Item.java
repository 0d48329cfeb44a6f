package cn.malizn.hzw;

/**
 * A thing the player holds.
 */
public interface Item {
}
