/*
 * An empty response type with no fields or methods of its own.
 */
package com.brivetec.railinfo.model;

public class BaseResponseModel {
}
