package fr.pcsoft.wdjava.xml.dino;

import fr.pcsoft.wdjava.core.WDConversion;
import fr.pcsoft.wdjava.core.WDIterateur;
import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.core.debug.WDDebug;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.parcours.IWDParcours;
import fr.pcsoft.wdjava.core.ressources.messages.WDMessages;
import fr.pcsoft.wdjava.core.types.WDEntier4;
import fr.pcsoft.wdjava.core.types.collection.WDAbstractCollection;
import fr.pcsoft.wdjava.core.utils.InvalidIndexException;
import fr.pcsoft.wdjava.core.utils.ListUtils;
import fr.pcsoft.wdjava.core.utils.RandomUtils;
import fr.pcsoft.wdjava.xml.XMLUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Cette classe représente la collection d'attributs d'un élément XML.
 * 
 */
class AttributeCollection extends WDAbstractCollection
{
	private static final String[] messageKeys = {
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey("")),
		decodeStrings(toCharKey(""))
			};
	final WDXMLNoeud noeud;

	// Collections pour parcourir tous les attributs de l'élément
	private ArrayList<Attr> attributes;

	AttributeCollection(WDXMLNoeud _parent, Node nodeElement)
	{
		noeud = _parent;
		attributes = null;

		// Récupération des attributs existants suivant l'ordre d'apparition
		NamedNodeMap listAttr = nodeElement.getAttributes();
		int attrCount = listAttr != null ? listAttr.getLength() : 0;
		attributes = new ArrayList<Attr>(attrCount);
		for (int i = 0; i < attrCount; i++)
		{
			Node nodeAttr = listAttr.item(i);
			// Les attributs dont le nom commence par ce préfixe sont exclus
			if (!nodeAttr.getNodeName().startsWith(messageKeys[4]))
			{
				attributes.add((Attr) nodeAttr);
			}
		}
	}

	@Override
	public int addElement(WDObjet _element)
	{
		insertElement(_element, new WDEntier4(getElementCount() + 1));
		return 0;
	}

	@Override
	public int addElements(WDIterateur _iterateur, int maxElement, int index, WDObjet[] target)
	{
		WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[0], getNomType()));
		return 0;
	}

	@Override
    public int insertElements(int index, WDObjet[] elements)
    {
	    WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[0], getNomType()));
	    return 0;
    }

	@Override
	public WDObjet createElement()
	{
		return new WDXMLAttribut();
	}

	/**
	 * Permet de récupérer l'attribut se trouvant à une position donnée.
	 * <p>
	 * La position du 1er attribut est de 0. La position du dernier est
	 * <code>(getElementCount() - 1)</code>.
	 * </p>
	 * 
	 * @param _position La position recherchée.
	 * 
	 * @return L'objet attribut se trouvant à cette position, ou
	 *         <code>null</code> si la position n'est pas valide.
	 */
	@Override
	public WDObjet getElementAt(long _position)
	{
		Attr source;
		WDObjet objet = null;

		// On vérifie que la liste n'est pas vide et une position valide
		if (attributes != null && getElementCount() > 0 && _position >= 0 && _position < getElementCount())
		{
			source = attributes.get((int) _position);
			if (source != null && source.getNodeType() == Node.ATTRIBUTE_NODE)
			{
				objet = noeud.getXMLAttribut(source, true);
			}
		}

		return objet;
	}

	/**
	 * Permet de récupérer un attribut donné.
	 * <p>
	 * Si l'attribut n'existe pas encore dans l'élément, il sera quand même
	 * créé.
	 * </p>
	 * 
	 * @param _nom Le nom de l'attribut à récupérer.
	 * @param _case true si sensible à la casse, false sinon. Ne sert pas ici.
	 * 
	 * @return L'objet représentant l'attribut.
	 */
	@Override
	public WDObjet getElementByName(String _nom, boolean _case)
	{
		// On vérifie que la liste n'est pas vide
		if (attributes != null && getElementCount() > 0)
		{
			// Récupération d'après le nom si présent dans la collection
			for (Attr attr : attributes)
			{
				if (XMLUtil.getNodeName(attr, false).equals(_nom))
				{
					return noeud.getXMLAttribut(attr, true);
				}
			}
		}

		// Création de l'attribut s'il n'existe pas encore
		return new WDXMLAttribut(_nom, noeud, true);
	}

	/**
	 * Permet la récupération d'un parcours associé à cette collection
	 * d'attributs.
	 * 
	 * @return L'interface permettant de parcourir les attributs.
	 */
	@Override
	public IWDParcours createParcours(WDObjet _variable,
			WDObjet _keyVariable, WDObjet _counterVariable, WDObjet _filter, boolean _cloneElements, boolean _inverse)
	{
		return new AttributeParcours(this, this,
				_variable, _keyVariable, _counterVariable, _cloneElements, _inverse);
	}

	@Override
	public void moveElement(int position, int newPosition)
	{
		try
		{
			ListUtils.move(attributes, WDConversion.convertIndex(position), WDConversion.convertIndex(newPosition));
		}
		catch (InvalidIndexException ex)
		{
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[3], "", String.valueOf(getElementCount()), String.valueOf(ex.getIndex())));
		}
	}

	@Override
    public void insertElementAt(int index, WDIterateur variable)
    {
	    WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[0], getNomType()));
    }

	@Override
	public void removeAll()
	{
		if (!noeud.isReadOnly())
		{
			noeud.removeAllAttributes(noeud.getDOMNode());
		}
	}

	@Override
    public void swapElements(int position, int otherPosition)
    {
		try
		{
			ListUtils.swap(attributes, WDConversion.convertIndex(position), WDConversion.convertIndex(otherPosition));
		}
		catch (InvalidIndexException ex)
		{
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[3], "", String.valueOf(getElementCount()), String.valueOf(ex.getIndex())));
		}
    }

	@Override
	public boolean isAllocated()
	{
		return true;
	}

	@Override
	public void shuffle()
	{
		Collections.shuffle(attributes, RandomUtils.RANDOM);
	}

	@Override
	public long getElementCount()
	{
		return attributes != null ? attributes.size() : 0;
	}
	
	@Override
	public int getElementType()
	{
		return 2005;
	}

	@Override
	public void reverse()
	{
		Collections.reverse(attributes);
	}

	@Override
	public Class getElementClass()
	{
		return WDXMLAttribut.class;
	}
	
	@Override
	public void release()
	{
		if (attributes != null)
		{
			attributes.clear();
			attributes = null;
		}
	}

	@Override
	public void razVariable()
	{
	}

	@Override
	public void insertElement(WDObjet _element, WDObjet _occurrence)
	{
		// Vérification du type de l'argument
		WDXMLAttribut xmlAttr = _element.checkType(WDXMLAttribut.class);
		if (xmlAttr != null)
		{
			Node nodeElement = noeud.getDOMNode();
			if (nodeElement.getNodeType() != Node.ELEMENT_NODE)
			{
				WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[2], new String[0]));
			}
			int occurrence = _occurrence.getInt() - 1;
			long nbAttr = getElementCount();
			if (occurrence < 0 || occurrence > nbAttr)
			{
				WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[1],
					String.valueOf(occurrence + 1)));
			}

			// Affectation de l'attribut dans la collection
			xmlAttr = (WDXMLAttribut) xmlAttr.importInto(nodeElement.getOwnerDocument());
			Attr nodeAttr = ((Element) nodeElement).setAttributeNode( (Attr)xmlAttr.getNode());
			if (nodeAttr == null)
			{
				// Nouvel attribut
				attributes.add(occurrence, (Attr) xmlAttr.getNode());
			}
			else
			{
				// Mise à jour de l'ancien attribut remplacé, le nouveau prend sa place
				Collections.replaceAll(attributes, nodeAttr, (Attr) xmlAttr.getNode());
				WDXMLAttribut attr = noeud.getXMLAttribut(nodeAttr, false);
				if (attr != null)
				{
					attr.markAsRemoved();
				}
			}

			// Remap de l'objet vers l'élément
			xmlAttr.attachTo(noeud);
		}
		else
		{
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[0], _element.getNomType()));
		}
	}

	@Override
	public int removeElement(WDObjet _element)
	{
		boolean result = false;

		int occurrence = _element.getInt() - 1;
		long nbAttr = getElementCount();
		if (occurrence < 0 || occurrence >= nbAttr)
		{
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[6],
				String.valueOf(occurrence + 1), String.valueOf(nbAttr)));
		}
		
		Node nodeElement = noeud.getDOMNode();
		Attr attr = attributes.get(occurrence);
		WDDebug.assertTrue(attr != null, messageKeys[5]);
		if (attr != null && nodeElement.getNodeType() == Node.ELEMENT_NODE)
		{
			Attr oldchild = ((Element) nodeElement).removeAttributeNode(attr);
			WDXMLAttribut xmlAttr = noeud.getXMLAttribut(oldchild, false);
			if (xmlAttr != null)
			{
				xmlAttr.markAsRemoved();
			}
			result = attributes.remove(oldchild);
		}

		return (result ? 1 : 0);
	}

	/**
	 * Permet de récupérer l'attribut se trouvant à une position donnée.
	 * <p>
	 * La position du 1er attribut est de 1.
	 * </p>
	 * 
	 * @param _position La position recherchée.
	 * 
	 * @return L'objet attribut se trouvant à cette position.
	 */
	@Override
    public WDObjet get(int _position)
    {
		// Vérification de la position
		if (_position < 0)
		{
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[7], new String[0]));
		}
		WDObjet objet = getElementAt(_position - 1);
		if (objet == null)
		{
			WDErreurManager.raiseError(WDMessages.getMessage(messageKeys[1],
				String.valueOf(_position)));
		}
		return objet;
    }

	private static String decodeStrings(char[] data) {
        for (int i = 0, j; i < data.length; i++) {
            switch (i % 5) {
                case 0:
                    j = 53;
                    break;
                case 1:
                    j = 37;
                    break;
                case 2:
                    j = 123;
                    break;
                case 3:
                    j = 20;
                    break;
                default:
                    j = 35;
            }
            data[i] ^= j;
        }
        return new String(data).intern();
    }

	private static char[] toCharKey(String s) {
        char[] data = s.toCharArray();
        if (data.length < 2)
            data[0] ^= 35;
        return data;
    }
}
