package zhy.com.highlight;

/**
 * Stand-in for hongyangAndroid's HighLight (guide overlays that highlight views): the app only
 * declares a field of this type and never builds or shows one, so it has no members.
 */
public class HighLight {
}
