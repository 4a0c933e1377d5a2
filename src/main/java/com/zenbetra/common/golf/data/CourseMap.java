/*
 * Holds one pairing between a local and a remote course id, plus a hash string for each side, read
 * through getCourseMapDataFromLocalId and written through updateCourseMapData. Unset hashes read
 * back as "None", and load skips "None", so an unset hash stays null across a save and load.
 * checkHash compares the two hashes to tell whether both sides hold the same course data.
 */
package com.zenbetra.common.golf.data;

import com.zenbetra.common.golf.database.GolfDatabaseAdapter;

import java.util.HashMap;

public class CourseMap {
    private Integer localCourseId = 0;
    private Integer remoteCourseId = 0;
    private String localCourseHash = null;
    private String remoteCourseHash = null;

    public CourseMap() { }

    public void setLocalCourseId(Integer id) {
        localCourseId = id;
    }

    public Integer getLocalCourseId() {
        return localCourseId;
    }

    public void setRemoteCourseId(Integer id) {
        remoteCourseId = id;
    }

    public Integer getRemoteCourseId() {
        return remoteCourseId;
    }

    public void setLocalCourseHash(String hash) {
        // Single quotes are stripped, so "a'b" is stored as "ab"; a null argument throws
        // NullPointerException.
        localCourseHash = hash.replace("'", "");
    }

    public String getLocalCourseHash() {
        return (localCourseHash!=null)?localCourseHash:"None";
    }

    public void setRemoteCourseHash(String hash) {
        remoteCourseHash = hash.replace("'", "");
    }

    public String getRemoteCourseHash() {
        return (remoteCourseHash!=null)?remoteCourseHash:"None";
    }

    /**
     * Returns false when either hash is unset, so two missing hashes never count as a match.
     */
    public boolean checkHash() {
        if (localCourseHash!=null && remoteCourseHash!=null) {
            return localCourseHash.equals(remoteCourseHash);
        }
        return false;
    }

    /**
     * Leaves every field untouched when adapter or localId is null, or when the returned map is
     * null or empty.
     */
    public void load(GolfDatabaseAdapter adapter, String localId) {
        if (adapter!=null && localId!=null) {
            HashMap<String,String> hash = adapter.getCourseMapDataFromLocalId(localId);

            // Keys absent from the row keep the current values, and so do hashes stored as "None"
            // (unset). A non-numeric id makes parseInt throw.
            if (hash!=null && hash.size()!=0) {
                String lid = hash.get("local_course_id");
                if (lid!=null) setLocalCourseId(Integer.parseInt(lid));
                String rid = hash.get("remote_course_id");
                if (rid!=null) setRemoteCourseId(Integer.parseInt(rid));
                String lh = hash.get("local_course_hash");
                if (lh!=null && !lh.equals("None")) setLocalCourseHash(lh);
                String rh = hash.get("remote_course_hash");
                if (rh!=null && !rh.equals("None")) setRemoteCourseHash(rh);
            }
        }
    }

    public void save(GolfDatabaseAdapter adapter) {
        if (adapter!=null) {
            HashMap<String,String> hash = new HashMap<String,String>();
            // String.valueOf writes an id that was set to null as the text "null".
            hash.put("local_course_id", String.valueOf(localCourseId));
            hash.put("remote_course_id", String.valueOf(remoteCourseId));
            hash.put("local_course_hash", getLocalCourseHash());
            hash.put("remote_course_hash", getRemoteCourseHash());
            adapter.updateCourseMapData(hash);
        }    
    }

    /**
     * Prints the raw hash fields, so an unset hash shows as null here rather than "None".
     */
    public String toString() {
        String str = "CourseMap:\n";
        str += "Local ID="+localCourseId+"\n";
        str += "Remote ID="+remoteCourseId+"\n";
        str += "Local Hash="+localCourseHash+"\n";
        str += "Remote Hash="+remoteCourseHash+"\n";
        str += "\n";
        return str;
    }
}
