// Stand-in for LiteOrm (com.litesuits.orm): how a primary key gets its value (BY_MYSELF: the caller sets it).
package com.litesuits.orm.db.enums;

public enum AssignType {
    /**
     * This stub has only BY_MYSELF, while LiteOrm also has AUTO_INCREMENT, which lets SQLite
     * number the key.
     */
    BY_MYSELF
}
