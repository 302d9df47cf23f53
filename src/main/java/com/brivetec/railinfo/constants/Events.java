/*
 * Defines one integer event identifier, GETLOCATION, as an implicitly static final constant.
 */
package com.brivetec.railinfo.constants;

public interface Events {

    int GETLOCATION = 1;

}
