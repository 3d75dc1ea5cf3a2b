/*
 * Names integer token kinds and pairs them with tokenImage, whose element at each kind's number is
 * that kind's printable form. For example, tokenImage[IF] is "<IF>" and tokenImage[WEAK_IF] is
 * "\":~\"".
 */
package it.cynotro.mat.dlv.parser;

public interface DirectorConstants {
    /**
     * Positions 1 to 4 of tokenImage hold whitespace entries with no named kind here.
     */
    public int EOF = 0;
  public int TRUE_NOT = 5;
  public int EXLA = 6;
  public int EQUALS = 7;
  public int ID_OR_DISJUNCTION = 8;
  public int DISJUNCTION = 9;
  public int IF = 10;
  public int WEAK_IF = 11;
  public int PRED_LESS = 12;
  public int PRED_GREAT = 13;
  public int UNEQUAL = 14;
  public int PRED_LESS_OR_EQ = 15;
  public int PRED_GREAT_OR_EQ = 16;
  public int NAF = 17;
  public int BOOL_QUERY = 18;
  public int COMMENT = 19;
  public int SOURCE = 20;
  public int DIV = 21;
  public int U_INT = 22;
  public int UT_INT = 23;
  public int UR_INT = 24;
  public int CONST = 25;
  public int Q_CONST = 26;
  public int TYPE_CONV_START = 27;
  public int LOWERCASELETTER = 28;
  public int UPPERCASELETTER = 29;
  public int DIGIT = 30;
  public int NUM_CONST = 31;
  public int CONSTANT = 32;
  public int VARIABLE = 33;
  public int QUERY_REPLACE_TERM = 34;
  public int STRING = 35;
  public int BAD_CHARACTER = 36;

  /**
   * Shares the value 0 with EOF, so the two cannot be told apart by value.
   */
  public int DEFAULT = 0;
  /**
   * Quoted entries are literal text and angle-bracketed ones are named kinds; entries from
   * position 37 onward have no constant in this interface.
   */
  public String[] tokenImage = {"<EOF>", "\" \"", "\"\\r\"", "\"\\t\"", "\"\\n\"", "<TRUE_NOT>", "\"!\"", "<EQUALS>", "\"v\"", "<DISJUNCTION>", "<IF>", "\":~\"", "\"<\"", "\">\"", "<UNEQUAL>", "\"<=\"", "\">=\"", "<NAF>", "\"?\"", "<COMMENT>", "\"@\"", "<DIV>", "\"U_INT\"", "\"UT_INT\"", "\"UR_INT\"", "\"CONST\"", "\"Q_CONST\"", "\"type\"", "<LOWERCASELETTER>", "<UPPERCASELETTER>", "<DIGIT>", "<NUM_CONST>", "<CONSTANT>", "<VARIABLE>", "<QUERY_REPLACE_TERM>", "<STRING>", "<BAD_CHARACTER>", "\",\"", "\"is cautiously false,\"", "\"evidenced by\"", "\"is cautiously true.\"", "\"is bravely true,\"", "\"is bravely false.\"", "\"No stable model found.\"", "\"Query \"", "\"replaces \"", "\".\"", "\"Best model:\"", "\"Current model [maybe not optimal]:\"", "\"{\"", "\"}\"", "\"Cost ([Weight:Level]): <\"", "\"[\"", "\":\"", "\"]\"", "\"#\"", "\"(\"", "\")\"", "\"#import\"", "\"#export\"", "\"#maxint\"", "\"#include\"", "\"#const\"", "\"..\"", "\"*\"", "\"*=\"", "\"+\"", "\"+=\""};
}
