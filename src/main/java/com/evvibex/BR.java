/*
 * Integer ids for the app's data-binding properties, numbered 0 through 28; InnerBrLookup in
 * DataBinderMapperImpl maps each number back to the constant's name, and an id missing there makes
 * convertBrIdToString return null.
 */
package com.evvibex;

public class BR {
  /**
   * 0 is _all; ids 1 to 28 keep the same order and values as com.chad.library.BR.
   */
  public static final int _all = 0;

  public static final int date = 1;

  public static final int identificationCode = 2;

  public static final int vehicleIdentificationCode = 3;

  public static final int totalPrice = 4;

  public static final int carName = 5;

  public static final int clickPresenter = 6;

  public static final int carPhone = 7;

  public static final int inputCodePwd = 8;

  public static final int number = 9;

  public static final int licensePlateNumber = 10;

  public static final int carType = 11;

  public static final int sendRepairDate = 12;

  public static final int price = 13;

  public static final int carTypeTxt = 14;

  public static final int sendRepairKm = 15;

  public static final int km = 16;

  public static final int repairArchives = 17;

  public static final int totalPriceTxt = 18;

  public static final int engineNum = 19;

  public static final int carNum = 20;

  public static final int maintenanceItem = 21;

  /**
   * OrderInfo (22) and orderInfo (26) are distinct Java names because identifiers are
   * case-sensitive, so each has its own id.
   */
  public static final int OrderInfo = 22;

  public static final int numberTxt = 23;

  public static final int phone = 24;

  public static final int drivingLicense = 25;

  public static final int orderInfo = 26;

  public static final int parts = 27;

  public static final int name = 28;
}
