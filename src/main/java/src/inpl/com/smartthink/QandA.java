package src.inpl.com.smartthink;

/**
 * A question of the round; ThinkSmartActivity keeps its list beside the qtnandans rows.
 */
public class QandA
{
}
