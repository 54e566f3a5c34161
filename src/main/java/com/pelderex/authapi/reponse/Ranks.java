package com.pelderex.authapi.reponse;

import java.util.ArrayList;
import java.util.List;

public class Ranks
{

   /**
    * This field is public, so callers can set it to null or replace the list outright. When it is
    * null, getRank puts a fresh empty list in its place.
    */
   public List<Rank> rank;

   /**
    * Gets the value of the rank property.
    * 
    * <p>This accessor method returns a reference to the live list,
    * not a snapshot. Therefore any modification you make to the
    * returned list will be present inside this object.
    * This is why there is not a <CODE>set</CODE> method for the rank property.</p>
    * 
    * <p>For example, to add a new item, do as follows:</p>
    * <pre>
    *    getRank().add(newItem);
    * </pre>
    * 
    * 
    * <p>Objects of the following type(s) are allowed in the list
    * {@link Rank }
    * 
    * 
    */
   public List<Rank> getRank() {
       if (rank == null) {
           rank = new ArrayList<Rank>();
       }
       return this.rank;
   }

}
