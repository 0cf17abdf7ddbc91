/*
 * Hashtable with extra put overloads for String and Short keys; each method shown simply delegates
 * to the synchronized Hashtable version.
 */
package lib;

import java.util.Hashtable;

public class mHashtable extends Hashtable{
     public synchronized Object put(String  k, Object  v )
    {
        return super.put(k, v);
    }
      public synchronized Object put(Short  k, Object v)
    {
        return  super.put(k ,v);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

     @Override
     public synchronized Object remove(Object k) {
        return super.remove(k);
    }

}
