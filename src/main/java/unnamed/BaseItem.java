/*
 * Abstract base for Item implementations that adds no members of its own.
 */
package unnamed;

import cn.malizn.hzw.Item;

public abstract class BaseItem implements Item {
}
