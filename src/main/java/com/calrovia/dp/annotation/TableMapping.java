/*
 * Bean holding a class name, an alias, an id name and a list called without, read and written
 * through getters and setters.
 */
package com.calrovia.dp.annotation;

import java.util.ArrayList;
import java.util.List;

public class TableMapping {
    private String className;
    private String alias;
    private String id;
    /**
     * Starts as an empty list, but setWithout can replace it with any list, null included.
     */
    private List without = new ArrayList();
    
public String getAlias() {
        return alias;
    }

/**
 * 设置别名
 */
public void setAlias(String alias) {
    this.alias = alias;
}

public void setWithout(List without) {
        this.without = without;
    }

public List getWithout2() {
        return without;
    }

public void setClassName(String className) {
        this.className = className;
    }

public String getClassName2() {
        return className;
    }

public void setId(String id) {
        this.id = id;
    }

public String getId2() {
        return id;
    }

@Override
public String toString() {
    // Prints every field, then the class, the identity hash code and Object's own toString.
    return "Mapping [className=" + className + ", id=" + id + ", without="
            + without + ", getWithout()=" + getWithout2()
            + ", getClassName()=" + getClassName2() + ", getId()="
            + getId2() + ", getClass()=" + getClass() + ", hashCode()="
            + hashCode() + ", toString()=" + super.toString() + "]";
}

}
