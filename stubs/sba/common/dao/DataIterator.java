// Stand-in for sba.common, the maker's common library.
package sba.common.dao;

public interface DataIterator {

  public boolean hasNext ();

  public Object next ();
}
